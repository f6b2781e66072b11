package in.solnodor.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * STAND-IN service's state, held in memory: seeded at start from stubs/data.json, then changed by
 * the calls. Records that several areas of the service share are kept here; an area keeps its
 * own records in its routes.
 */
public class Store {
    public static final Path DATA = Paths.get("stubs", "data.json");

    /** A recharge or bill payment. */
    public static class Txn {
        public String id;
        public String memberId;
        /** Prepaid, Postpaid, DTH, DataCard or Electricity. */
        public String service;
        public String operator;
        public String number;
        public double amount;
        public String status;
        public LocalDateTime time;
        public double opening;
        public double closing;
    }

    /** A move of balance between two members. */
    public static class Move {
        public String id;
        public String fromId;
        public String toId;
        public double amount;
        /** Transfer, Reverse or Wallet. */
        public String kind;
        public LocalDateTime time;
        public double fromOpening;
        public double fromClosing;
        public double toOpening;
        public double toClosing;
    }

    public static class Operator {
        public String code;
        public String name;
        /** Prepaid, Postpaid, DTH, DataCard or Electricity. */
        public String service;
    }

    public static class Bank {
        public String name;
        public String ifsc;
    }

    public static class Commission {
        public String operator;
        public String service;
        public double distributor;
        public double retailer;
    }

    public static class Complaint {
        public String id;
        public String memberId;
        public String txnId;
        public String subject;
        public String description;
        public String status;
        public LocalDateTime time;
    }

    public static class StockRequest {
        public String id;
        public String memberId;
        public double amount;
        public String remarks;
        public String status;
        public LocalDateTime time;
    }

    static class Seed {
        List<Member> members;
        List<Operator> operators;
        List<Bank> banks;
        List<String> notices;
        List<Commission> commissions;
    }

    public final Map<String, Member> members = new LinkedHashMap<>();
    public final List<Operator> operators;
    public final List<Bank> banks;
    public final List<String> notices;
    public final List<Commission> commissions;
    /** The whole seed file, for areas that read their own part of it. */
    public final JsonObject seed;
    public final List<Txn> txns = new ArrayList<>();
    public final List<Move> moves = new ArrayList<>();
    public final List<Complaint> complaints = new ArrayList<>();
    public final List<StockRequest> stockRequests = new ArrayList<>();
    /** The OTPs issued, by what they were issued for (a member id, a mobile number...). */
    public final Map<String, String> otps = new LinkedHashMap<>();
    private final Random random = new Random();
    private int lastId = 1000;

    Store(JsonObject seed) {
        Gson gson = new Gson();
        this.seed = seed;
        Seed data = gson.fromJson(seed, Seed.class);
        for (Member member : data.members) {
            members.put(member.id, member);
        }
        operators = data.operators;
        banks = data.banks;
        notices = data.notices;
        commissions = data.commissions;
    }

    public static Store load() throws IOException {
        try (Reader reader = Files.newBufferedReader(DATA, StandardCharsets.UTF_8)) {
            return new Store(new Gson().fromJson(reader, JsonObject.class));
        }
    }

    /** A new id with the given prefix, e.g. "TX1001". */
    public synchronized String nextId(String prefix) {
        return prefix + (++lastId);
    }

    /** Issues a 6-digit OTP for the given key and writes it to the log, as an SMS would carry it. */
    public synchronized String issueOtp(String key, String mobile) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        otps.put(key, otp);
        log("SMS to " + mobile + ": Your OTP is :" + otp + ".");
        return otp;
    }

    /** Checks and uses up the OTP issued for the key. */
    public synchronized boolean checkOtp(String key, String otp) {
        if (otp != null && otp.equals(otps.get(key))) {
            otps.remove(key);
            return true;
        }
        return false;
    }

    /** The members directly below the given one. */
    public List<Member> downline(String memberId) {
        List<Member> list = new ArrayList<>();
        for (Member member : members.values()) {
            if (memberId.equals(member.parent)) {
                list.add(member);
            }
        }
        return list;
    }

    public void log(String line) {
        System.out.println("[stand-in] " + line);
    }
}
