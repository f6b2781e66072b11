/*
 * Declares the app's HTTP endpoints for Retrofit, along with the shared OkHttp client, a
 * main-thread callback executor and two Retrofit instances built from them. Calling
 * create(ApiService.class) on either instance gives an implementation whose methods each return an
 * unsent Call<ApiResponse>. The request goes out only when that Call is executed or enqueued, and
 * enqueued callbacks arrive through mainThread. Every method is a GET whose reply body Gson maps
 * onto ApiResponse. All but getBank send the same two query parameters, Request and Keydata. The
 * static constants here are built once, when the interface is first initialised.
 */
package in.solnodor.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

import in.solnodor.mvp.ApiResponse;
import in.solnodor.userContent.ServerUrls;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public interface ApiService {
    /**
     * A single client, and so a single connection pool, serves both Retrofit instances. The three
     * 50-second limits apply to each phase separately (connecting, each write and each read), not
     * to the call as a whole, so a slow reply can take longer than 50 seconds in total without
     * failing.
     */
    public static final OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(50, TimeUnit.SECONDS).writeTimeout(50, TimeUnit.SECONDS).readTimeout(50, TimeUnit.SECONDS).build();
    /**
     * Replies are handed to the main thread, as Retrofit does on a device.
     */
    public static final Executor mainThread = new Executor() {
        // Bound to the main Looper once, at interface initialisation; every Runnable posted
        // through it runs on the UI thread in the order it was posted.
        final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post only queues the command and returns, so a callback never runs inline on the
            // calling thread, even when that thread is already the main one.
            handler.post(command);
        }
    };
    /**
     * userRetrofit and adminRetrofit differ only in base URL, ServerUrls.BASE_URL versus
     * ServerUrls.ADMIN_URL; both use this client and the same GsonConverterFactory.
     */
    public static final Retrofit userRetrofit = new Retrofit.Builder().baseUrl(ServerUrls.BASE_URL).addConverterFactory(GsonConverterFactory.create()).client(httpClient).callbackExecutor(mainThread).build();
    /**
     * Retrofit.Builder checks each base URL as it builds. A URL that isn't http or https, or one
     * whose path doesn't end in a slash, throws, and because this happens in a static initialiser
     * the whole interface then fails to initialise.
     */
    public static final Retrofit adminRetrofit = new Retrofit.Builder().baseUrl(ServerUrls.ADMIN_URL).addConverterFactory(GsonConverterFactory.create()).client(httpClient).callbackExecutor(mainThread).build();

    @GET("ElectricityViewPay.asmx/PayBill")
    Call<ApiResponse> payBill(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("CommisionStructure.asmx/SelectCommissionReport")
    Call<ApiResponse> selectCommissionReport(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("Complaint.asmx/ComplaintInsert")
    Call<ApiResponse> complaintInsert(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("Complaint.asmx/ComplaintReport")
    Call<ApiResponse> complaintReport(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("BalanceRequest.asmx/RequestReport")
    Call<ApiResponse> requestReport(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("ChangeMobileNo.asmx/UpdateMobileNo")
    Call<ApiResponse> updateMobileNo(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("DMT/SenderRegistration.asmx/SenderRegister")
    Call<ApiResponse> senderRegister(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("DMT/AddBenificiary.asmx/BenificiaryRegistrationWithoutVerification")
    Call<ApiResponse> benificiaryRegistration(@Query("Request") String request, @Query("Keydata") String keyData);

    /**
     * Same service path that PassOtpTask posts to, but this method sends Request and Keydata in a
     * GET query string instead of a form-encoded POST body.
     */
    @GET("DMT/AddBenificiary.asmx/PassOTP")
    Call<ApiResponse> passOtp(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("DMT/AddBenificiary.asmx/ResendOTP")
    Call<ApiResponse> resendOtp(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("DMT/SelectBenificiaryList.asmx/BenificiaryList")
    Call<ApiResponse> benificiaryList(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("DMT/SelectBenificiaryList.asmx/SelectSender")
    Call<ApiResponse> selectSender(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("DMT/MoneyTransferReport.asmx/DMRReport")
    Call<ApiResponse> dmrReport(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("DMT/ValidateBenificiary.asmx/IsValidBenificiary")
    Call<ApiResponse> isValidBenificiary(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("DMT/MoneyTransferReport.asmx/SenderDMRReport")
    Call<ApiResponse> senderDmrReport(@Query("Request") String request, @Query("Keydata") String keyData);

    /**
     * Only Keydata is sent here; no Request parameter is part of this call.
     */
    @GET("DMT/GetIFSC.asmx/GetBank")
    Call<ApiResponse> getBank(@Query("Keydata") String keyData);

    @GET("LoginUser.asmx/SelectUser")
    Call<ApiResponse> selectUser(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("LoginUser.asmx/SelectUserWithOTP")
    Call<ApiResponse> selectUserWithOtp(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("androidrecharge.asmx/AllOperator")
    Call<ApiResponse> allOperator(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("LoginUser.asmx/SelectBalance")
    Call<ApiResponse> selectBalance(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("AndroidRecharge.ASMX/Recharge")
    Call<ApiResponse> recharge(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("FreeUserRegistration.asmx/UserRegistration")
    Call<ApiResponse> freeUserRegistration(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("UserActivation.asmx/UserRegistration")
    Call<ApiResponse> activateUser(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("LastTenRechargeDetails.asmx/LastTenRechargeReport")
    Call<ApiResponse> lastTenRechargeReport(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("DateWiseReport.asmx/RechargeReport")
    Call<ApiResponse> rechargeReport(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("ChangePassword.asmx/UpdatePassword")
    Call<ApiResponse> updatePassword(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("BalanceTransfer.asmx/BalTransfer")
    Call<ApiResponse> balTransfer(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("DownlineReport.asmx/DownlineMember")
    Call<ApiResponse> downlineMember(@Query("Request") String request, @Query("Keydata") String keyData);

    /**
     * Same path and parameters as downlineMember, so both methods build identical requests.
     */
    @GET("DownlineReport.asmx/DownlineMember")
    Call<ApiResponse> downlineMemberReport(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("BalanceTransferReport.asmx/BalanceTransfer")
    Call<ApiResponse> balanceTransferReport(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("BalanceTransferReport.asmx/BalanceReceive")
    Call<ApiResponse> balanceReceiveReport(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("BalanceRequest.asmx/BalRequest")
    Call<ApiResponse> balRequest(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("BalanceTransfer.asmx/WalletReceiver")
    Call<ApiResponse> walletReceiver(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("update.asmx/UpdatePin")
    Call<ApiResponse> updatePin(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("BalanceReverse.asmx/BalReverse")
    Call<ApiResponse> balReverse(@Query("Request") String request, @Query("Keydata") String keyData);

    /**
     * WalletReceiver also appears under BalanceTransfer.asmx for walletReceiver; this one is a
     * separate path, and its letter case is sent exactly as written.
     */
    @GET("Balancetransferreport.asmx/WalletReceiver")
    Call<ApiResponse> walletReceiverReport(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("selectNotification.asmx/selectNotification")
    Call<ApiResponse> selectNotification(@Query("Request") String request, @Query("Keydata") String keyData);

    /**
     * Matches balanceTransferReport exactly, and balanceReceiveSummary below matches
     * balanceReceiveReport, so each pair builds identical requests.
     */
    @GET("BalanceTransferReport.asmx/BalanceTransfer")
    Call<ApiResponse> balanceTransferSummary(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("BalanceTransferReport.asmx/BalanceReceive")
    Call<ApiResponse> balanceReceiveSummary(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("ForgotPassword.asmx/ResetPassword")
    Call<ApiResponse> resetPassword(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("QuickSearch.asmx/SelectRechargeReport")
    Call<ApiResponse> selectRechargeReport(@Query("Request") String request, @Query("Keydata") String keyData);

    @GET("ElectricityViewPay.asmx/ViewBill")
    Call<ApiResponse> viewBill(@Query("Request") String request, @Query("Keydata") String keyData);
}
