package in.solnodor.api;

import b.w;

import d.b.f;
import d.b.s;
import d.c_2;
import d.q;

import in.solnodor.model.ApiResponse;
import in.solnodor.userContent.ServerUrls;

import java.util.concurrent.TimeUnit;

/**
 * Every endpoint takes the strings Request and Keydata, except getBank, which takes only Keydata;
 * each yields an ApiResponse.
 */
public interface ApiService {
    /**
     * This one client instance is shared by both builders below; each of its three settings is 50
     * seconds.
     */
    public static final w httpClient = new w.a_2().a(50, TimeUnit.SECONDS).c(50, TimeUnit.SECONDS).b(50, TimeUnit.SECONDS).a();
    /**
     * userRetrofit and adminRetrofit differ only in base URL, ServerUrls.BASE_URL versus
     * ServerUrls.ADMIN_URL; both use this client and the same d.a.a.a_2.a() argument.
     */
    public static final q userRetrofit = new q.a_2().a(ServerUrls.BASE_URL).a(d.a.a.a_2.a()).a(httpClient).a();
    public static final q adminRetrofit = new q.a_2().a(ServerUrls.ADMIN_URL).a(d.a.a.a_2.a()).a(httpClient).a();

    /**
     * Path strings are sent exactly as written. Spellings such as Commision and Benificiary are
     * part of the paths, so renaming them changes the request.
     */
    @f(a = "ElectricityViewPay.asmx/PayBill")
    c_2<ApiResponse> payBill(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "CommisionStructure.asmx/SelectCommissionReport")
    c_2<ApiResponse> selectCommissionReport(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "Complaint.asmx/ComplaintInsert")
    c_2<ApiResponse> complaintInsert(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "Complaint.asmx/ComplaintReport")
    c_2<ApiResponse> complaintReport(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "BalanceRequest.asmx/RequestReport")
    c_2<ApiResponse> requestReport(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "ChangeMobileNo.asmx/UpdateMobileNo")
    c_2<ApiResponse> updateMobileNo(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "DMT/SenderRegistration.asmx/SenderRegister")
    c_2<ApiResponse> senderRegister(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    /**
     * Uses the WithoutVerification path; passOtp and resendOtp below are on the same
     * AddBenificiary.asmx service.
     */
    @f(a = "DMT/AddBenificiary.asmx/BenificiaryRegistrationWithoutVerification")
    c_2<ApiResponse> benificiaryRegistration(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "DMT/AddBenificiary.asmx/PassOTP")
    c_2<ApiResponse> passOtp(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "DMT/AddBenificiary.asmx/ResendOTP")
    c_2<ApiResponse> resendOtp(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "DMT/SelectBenificiaryList.asmx/BenificiaryList")
    c_2<ApiResponse> benificiaryList(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "DMT/SelectBenificiaryList.asmx/SelectSender")
    c_2<ApiResponse> selectSender(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "DMT/MoneyTransferReport.asmx/DMRReport")
    c_2<ApiResponse> dmrReport(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "DMT/ValidateBenificiary.asmx/IsValidBenificiary")
    c_2<ApiResponse> isValidBenificiary(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "DMT/MoneyTransferReport.asmx/SenderDMRReport")
    c_2<ApiResponse> senderDmrReport(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    /**
     * This is the only call here without a Request parameter.
     */
    @f(a = "DMT/GetIFSC.asmx/GetBank")
    c_2<ApiResponse> getBank(@s(a = "Keydata") String keyData);

    @f(a = "LoginUser.asmx/SelectUser")
    c_2<ApiResponse> selectUser(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "LoginUser.asmx/SelectUserWithOTP")
    c_2<ApiResponse> selectUserWithOtp(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "androidrecharge.asmx/AllOperator")
    c_2<ApiResponse> allOperator(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "LoginUser.asmx/SelectBalance")
    c_2<ApiResponse> selectBalance(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    /**
     * Written here as AndroidRecharge.ASMX but as androidrecharge.asmx in allOperator; each is
     * sent in its own letter case.
     */
    @f(a = "AndroidRecharge.ASMX/Recharge")
    c_2<ApiResponse> recharge(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "FreeUserRegistration.asmx/UserRegistration")
    c_2<ApiResponse> freeUserRegistration(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    /**
     * Has the same method name, UserRegistration, as freeUserRegistration but sits under
     * UserActivation.asmx.
     */
    @f(a = "UserActivation.asmx/UserRegistration")
    c_2<ApiResponse> activateUser(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "LastTenRechargeDetails.asmx/LastTenRechargeReport")
    c_2<ApiResponse> lastTenRechargeReport(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "DateWiseReport.asmx/RechargeReport")
    c_2<ApiResponse> rechargeReport(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "ChangePassword.asmx/UpdatePassword")
    c_2<ApiResponse> updatePassword(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "BalanceTransfer.asmx/BalTransfer")
    c_2<ApiResponse> balTransfer(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "DownlineReport.asmx/DownlineMember")
    c_2<ApiResponse> downlineMember(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    /**
     * Same path as downlineMember, so the two methods send identical requests for the same
     * arguments.
     */
    @f(a = "DownlineReport.asmx/DownlineMember")
    c_2<ApiResponse> downlineMemberReport(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "BalanceTransferReport.asmx/BalanceTransfer")
    c_2<ApiResponse> balanceTransferReport(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "BalanceTransferReport.asmx/BalanceReceive")
    c_2<ApiResponse> balanceReceiveReport(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "BalanceRequest.asmx/BalRequest")
    c_2<ApiResponse> balRequest(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "BalanceTransfer.asmx/WalletReceiver")
    c_2<ApiResponse> walletReceiver(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "update.asmx/UpdatePin")
    c_2<ApiResponse> updatePin(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "BalanceReverse.asmx/BalReverse")
    c_2<ApiResponse> balReverse(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    /**
     * Balancetransferreport.asmx is a different path from BalanceTransfer.asmx used by
     * walletReceiver, though both end in WalletReceiver.
     */
    @f(a = "Balancetransferreport.asmx/WalletReceiver")
    c_2<ApiResponse> walletReceiverReport(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "selectNotification.asmx/selectNotification")
    c_2<ApiResponse> selectNotification(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    /**
     * Same path as balanceTransferReport; likewise, balanceReceiveSummary repeats the path of
     * balanceReceiveReport.
     */
    @f(a = "BalanceTransferReport.asmx/BalanceTransfer")
    c_2<ApiResponse> balanceTransferSummary(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "BalanceTransferReport.asmx/BalanceReceive")
    c_2<ApiResponse> balanceReceiveSummary(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "ForgotPassword.asmx/ResetPassword")
    c_2<ApiResponse> resetPassword(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "QuickSearch.asmx/SelectRechargeReport")
    c_2<ApiResponse> selectRechargeReport(@s(a = "Request") String request, @s(a = "Keydata") String keyData);

    @f(a = "ElectricityViewPay.asmx/ViewBill")
    c_2<ApiResponse> viewBill(@s(a = "Request") String request, @s(a = "Keydata") String keyData);
}
