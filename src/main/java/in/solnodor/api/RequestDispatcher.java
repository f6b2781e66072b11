/*
 * Turns a named action into one asynchronous API call and routes the outcome to the handler object
 * registered for that action. A caller first assigns the public handler field that the action
 * uses, then calls request with the request text, a key string and the action name. request picks
 * the matching ApiService method, stores the resulting Call and enqueues it. On completion the
 * callback runs dispatchRequestFinished, then sorts the result by HTTP code and by the reply's
 * status and body into dispatchPayload, dispatchFailure, dispatchMessage or dispatchError; a call
 * that got no response goes to dispatchNoResponse instead. Each of these methods is a switch on
 * the same action strings, so a new action needs a matching case in request and in each dispatcher
 * that should see it.
 */
package in.solnodor.api;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.solnodor.Addcomplaint.ComplaintPresenter;
import in.solnodor.mvp.beneficiary.BeneficiaryCallback;
import in.solnodor.mvp.sender.SenderCallback;
import in.solnodor.balanceTransfer.BalanceTransferHandler;
import in.solnodor.changeMobileNumber.ChangeMobileNumberHandler;
import in.solnodor.changePassword.ChangePasswordHandler;
import in.solnodor.balance.BalancePresenter;
import in.solnodor.downlinelist.DownlinePresenter;
import in.solnodor.freeUserRegistration.FreeUserRegistrationHandler;
import in.solnodor.mvp.ApiResponse;
import in.solnodor.logging.Logger;
import in.solnodor.notification.NotificationListener;
import in.solnodor.login.LoginPresenter;
import in.solnodor.purchaseReport.PurchaseReportHandler;
import in.solnodor.recharge.RechargeHandler;
import in.solnodor.recharge.electricity.ElectricityHandler;
import in.solnodor.report.StockReport.StockReportPresenter;
import in.solnodor.report.list.MoneyTransferReportHandler;
import in.solnodor.report.sender.SenderListPresenter;
import in.solnodor.report.balanceReport.BalanceReportPresenter;
import in.solnodor.report.commissionStructure.CommissionStructureHandler;
import in.solnodor.report.complaintReport.ComplaintReportHandler;
import in.solnodor.report.dayreport.DayReportHandler;
import in.solnodor.report.lasttransaction.LastTransactionHandler;
import in.solnodor.report.searchMobile.SearchMobileHandler;
import in.solnodor.stockRequest.StockRequestHandler;
import in.solnodor.userActivation.ActivationContract;
import in.solnodor.userContent.Messages;

/**
 * Simple class to abstract out the process of sending a request and handling the response.
 */
public class RequestDispatcher {
  /**
   * Handler for Login, LoginWithOTP and ForgotPassword, which share it for completion, success,
   * failure and error calls. Like every handler field here it starts null. It must be assigned
   * before request is called with one of its actions, or the first dispatch that reaches it throws
   * a NullPointerException.
   */
  public LoginPresenter loginHandler = null;
  /**
   * Serves Operator, Recharge and LastTransactionInRecharge. LastTransactionInRecharge reaches it
   * only with success and FAILURE bodies, because the completion, message, error and no-response
   * switches have no case for that action.
   */
  public RechargeHandler rechargeHandler = null;
  /**
   * Used only for FreeUserRegistration. onRegistrationResponse receives both SUCCESS and FAILURE
   * bodies, so the body text is all that tells the two apart.
   */
  public FreeUserRegistrationHandler freeUserRegistrationHandler = null;
  /**
   * Serves PurchaseReport and PurchaseReportCredit. These call different service methods but land
   * in the same onReportResponse and onReportFailure, so the callback itself does not say which of
   * the two produced the body.
   */
  public PurchaseReportHandler purchaseReportHandler = null;
  /**
   * Used only for UserActivation. handleResponse takes both SUCCESS and FAILURE bodies.
   */
  public ActivationContract userActivationHandler = null;
  /**
   * Used only for LastTransaction. LastTransactionInRecharge builds the same call but routes its
   * reply to rechargeHandler instead.
   */
  public LastTransactionHandler lastTransactionHandler = null;
  public ComplaintReportHandler complaintReportHandler = null;
  /**
   * Serves ChangePassword and ChangePin, which share onChangeResponse and onChangeFailure.
   */
  public ChangePasswordHandler changePasswordHandler = null;
  public SearchMobileHandler searchMobileHandler = null;
  public DayReportHandler dayReportHandler = null;
  /**
   * Serves BalanceTransfer, BalanceReverse, DownLineForDropDown and ViewUser. FAILURE bodies from
   * all four go to onRequestFailure.
   */
  public BalanceTransferHandler balanceTransferHandler = null;
  /**
   * Used only for CheckAvailableBalance. Its wait ends through hideLoading, and a FAILURE body is
   * handed to showWarning rather than to a failure parser.
   */
  public BalancePresenter checkBalanceHandler = null;
  /**
   * Used only for DownLineList. Like checkBalanceHandler, its wait ends through hideLoading rather
   * than hideProgress.
   */
  public DownlinePresenter downLineListHandler = null;
  /**
   * Serves BalanceTransReport, BalanceReceiveReport and WalletTranReport. WalletTranReport shares
   * the transfer-report success and failure methods with BalanceTransReport.
   */
  public BalanceReportPresenter balanceReportHandler = null;
  public StockRequestHandler stockRequestHandler = null;
  /**
   * Serves Electricity and ElectricityBillPay. Their success bodies go to separate bill and
   * payment methods, and so do their failure bodies.
   */
  public ElectricityHandler electricityHandler = null;
  public ComplaintPresenter addComplaintHandler = null;
  /**
   * Used only for CommmissionStructure. The action label is spelled with three m's.
   */
  public CommissionStructureHandler commissionStructureHandler = null;
  /**
   * Used only for GetNotification. That action has cases only in dispatchPayload and
   * dispatchFailure, so this handler is never called on completion, on a non-200 status, on a
   * fallthrough message or on a transport failure.
   */
  public NotificationListener notificationHandler = null;
  /**
   * Used only for StockReport. Error texts reach it through onError, not showError.
   */
  public StockReportPresenter stockReportHandler = null;
  public ChangeMobileNumberHandler changeMobileNumberHandler = null;
  public SenderCallback senderRegistrationHandler = null;
  /**
   * Serves AddBeneficiary, GetBank, OTP, ResendOTP and Verification. GetBank has no case in
   * dispatchRequestFinished, so this handler gets no onRequestFinished call for that action.
   */
  public BeneficiaryCallback beneficiaryHandler = null;
  /**
   * This BeneficiaryCallback is a different type from the one imported above; the full name is
   * needed because both share a simple name. It serves BeneficiaryList and SenderDetails.
   */
  public in.solnodor.moneytransfer.beneficiary.BeneficiaryCallback beneficiaryListHandler = null;
  public MoneyTransferReportHandler moneyTransferReportHandler = null;
  public SenderListPresenter senderTransactionsHandler = null;
  /**
   * Service proxy created from the shared ApiService.userRetrofit instance when this dispatcher is
   * constructed. request picks one of its methods per action.
   */
  ApiService apiService = ApiService.userRetrofit.create(ApiService.class);
  /**
   * Logs the HTTP code, the body and status of SUCCESS and FAILURE replies, and transport
   * failures, each under a fixed tag.
   */
  Logger eventLogger = new Logger();
  /**
   * Holds the call most recently built by request. Each request overwrites it, so a second request
   * made before the first completes replaces the reference. The first call still completes and
   * routes by its own captured action, because the callback uses its call parameter and never
   * reads this field.
   */
  Call<ApiResponse> call;

  // Runs for every finished request before its result is handled.
  private void dispatchRequestFinished(String action) {
    // In onResponse this runs outside the try and before any logging, so a null handler for the
    // action throws here and nothing further is dispatched. Handlers end their wait through
    // hideProgress, or hideLoading for checkBalanceHandler and downLineListHandler. loginHandler,
    // userActivationHandler, the sender, beneficiary and money-transfer report handlers use
    // onRequestFinished instead. GetBank, GetNotification and LastTransactionInRecharge have no
    // case and get no call here.
    switch (action) {
      case "Login":
        this.loginHandler.onRequestFinished();
        break;
      case "LoginWithOTP":
        this.loginHandler.onRequestFinished();
        break;
      case "ForgotPassword":
        this.loginHandler.onRequestFinished();
        break;
      case "Operator":
        this.rechargeHandler.hideProgress();
        break;
      case "Recharge":
        this.rechargeHandler.hideProgress();
        break;
      case "FreeUserRegistration":
        this.freeUserRegistrationHandler.hideProgress();
        break;
      case "UserActivation":
        this.userActivationHandler.onRequestFinished();
        break;
      case "LastTransaction":
        this.lastTransactionHandler.hideProgress();
        break;
      case "DayReport":
        this.dayReportHandler.hideProgress();
        break;
      case "PurchaseReport":
        this.purchaseReportHandler.hideProgress();
        break;
      case "PurchaseReportCredit":
        this.purchaseReportHandler.hideProgress();
        break;
      case "ChangePassword":
        this.changePasswordHandler.hideProgress();
        break;
      case "ChangePin":
        this.changePasswordHandler.hideProgress();
        break;
      case "BalanceTransfer":
        this.balanceTransferHandler.hideProgress();
        break;
      case "BalanceReverse":
        this.balanceTransferHandler.hideProgress();
        break;
      case "DownLineForDropDown":
        this.balanceTransferHandler.hideProgress();
        break;
      case "CheckAvailableBalance":
        this.checkBalanceHandler.hideLoading();
        break;
      case "DownLineList":
        this.downLineListHandler.hideLoading();
        break;
      case "BalanceTransReport":
        this.balanceReportHandler.hideProgress();
        break;
      case "BalanceReceiveReport":
        this.balanceReportHandler.hideProgress();
        break;
      case "WalletTranReport":
        this.balanceReportHandler.hideProgress();
        break;
      case "StockRequest":
        this.stockRequestHandler.hideProgress();
        break;
      case "StockReport":
        this.stockReportHandler.hideProgress();
        break;
      case "ViewUser":
        this.balanceTransferHandler.hideProgress();
        break;
      case "SearchNumber":
        this.searchMobileHandler.hideProgress();
        break;
      case "Electricity":
        this.electricityHandler.hideProgress();
        break;
      case "ElectricityBillPay":
        this.electricityHandler.hideProgress();
        break;
      case "CommmissionStructure":
        this.commissionStructureHandler.hideProgress();
        break;
      case "AddComplaint":
        this.addComplaintHandler.hideProgress();

        break;
      case "ViewComplaint":
        this.complaintReportHandler.hideProgress();
        break;
      case "ChangeMobileNo":
        this.changeMobileNumberHandler.hideProgress();
        break;
      case "SearchSenderTransactions":
        this.senderTransactionsHandler.onRequestFinished();
        break;
      case "SenderRegistration":
        this.senderRegistrationHandler.onRequestFinished();
        break;
      case "AddBeneficiary":
        this.beneficiaryHandler.onRequestFinished();
        break;
      case "OTP":
        this.beneficiaryHandler.onRequestFinished();
        break;
      case "ResendOTP":
        this.beneficiaryHandler.onRequestFinished();
        break;
      case "BeneficiaryList":
        this.beneficiaryListHandler.onRequestFinished();
        break;
      case "MoneyTransferReport":
        this.moneyTransferReportHandler.onRequestFinished();
        break;
      case "SenderDetails":
        this.beneficiaryListHandler.onRequestFinished();
        break;
      case "Verification":
        this.beneficiaryHandler.onRequestFinished();
        break;
    }

  }

  // Passes the body of a SUCCESS response to the handler of the action.
  private void dispatchPayload(String payload, String action) {
    // Reached only for HTTP 200 with a status equal to SUCCESS ignoring case and a non-empty body.
    // Every action that request accepts has a case here, and the body string is handed over
    // unparsed.
    switch (action) {

      case "Login":
        // Login and LoginWithOTP share handleLoginSuccess, so the handler gets the same call for
        // both sign-in paths.
        this.loginHandler.handleLoginSuccess(payload);
        break;
      case "LoginWithOTP":
        this.loginHandler.handleLoginSuccess(payload);
        break;
      case "Operator":
        // Operator and Recharge hand the body to the same method here and in dispatchFailure.
        this.rechargeHandler.onOperatorResponse(payload);
        break;
      case "Recharge":
        this.rechargeHandler.onRechargeResponse(payload);
        break;

      case "FreeUserRegistration":
        this.freeUserRegistrationHandler.onRegistrationResponse(payload);
        break;

      case "UserActivation":
        this.userActivationHandler.handleResponse(payload);
        break;

      case "LastTransaction":
        this.lastTransactionHandler.onTransactionsResponse(payload);
        break;
      // Same service call as LastTransaction, but the list goes to rechargeHandler.
      case "LastTransactionInRecharge":
        this.rechargeHandler.onLastTransactionResponse(payload);
        break;

      case "DayReport":
        this.dayReportHandler.onReportResponse(payload);
        break;


      case "PurchaseReport":
        this.purchaseReportHandler.onReportResponse(payload);
        break;

      case "PurchaseReportCredit":
        this.purchaseReportHandler.onReportResponse(payload);
        break;
      case "ChangePassword":
        this.changePasswordHandler.onChangeResponse(payload);
        break;
      case "ChangePin":
        this.changePasswordHandler.onChangeResponse(payload);
        break;

      case "BalanceTransfer":
        this.balanceTransferHandler.onTransferResponse(payload);
        break;

      case "BalanceReverse":
        this.balanceTransferHandler.onTransferResponse(payload);
        break;

      case "DownLineForDropDown":
        this.balanceTransferHandler.onDownlineResponse(payload);
        break;

      case "CheckAvailableBalance":
        this.checkBalanceHandler.onResponse(payload);
        break;

      case "DownLineList":
        this.downLineListHandler.parseDownlines(payload);
        break;

      case "BalanceTransReport":
        this.balanceReportHandler.onTransferReportResponse(payload);
        break;

      case "BalanceReceiveReport":
        this.balanceReportHandler.onReceiveReportResponse(payload);
        break;

      case "WalletTranReport":
        // WalletTranReport reuses the transfer-report method, not the receive-report one.
        this.balanceReportHandler.onTransferReportResponse(payload);
        break;

      case "StockRequest":
        this.stockRequestHandler.onStockResponse(payload);
        break;

      case "StockReport":
        this.stockReportHandler.onReportResponse(payload);
        break;
      case "ViewUser":
        // ViewUser reuses the downline method that DownLineForDropDown feeds.
        this.balanceTransferHandler.onDownlineResponse(payload);
        break;
      case "GetNotification":
        this.notificationHandler.onNotificationResponse(payload);
        break;

      case "SearchNumber":
        this.searchMobileHandler.onSearchResponse(payload);
        break;

      case "ElectricityBillPay":
        this.electricityHandler.onPaymentResponse(payload);
        break;

      case "Electricity":
        this.electricityHandler.onBillResponse(payload);
        break;

      case "CommmissionStructure":
        this.commissionStructureHandler.onCommissionResponse(payload);
        break;

      case "AddComplaint":
        this.addComplaintHandler.onComplaintResponse(payload);
        break;

      case "ViewComplaint":
        this.complaintReportHandler.onComplaintsResponse(payload);
        break;

      case "ChangeMobileNo":
        this.changeMobileNumberHandler.onChangeResponse(payload);
        break;
      case "ForgotPassword":
        this.loginHandler.handleForgotPasswordSuccess(payload);
        break;

      case "SenderRegistration":
        this.senderRegistrationHandler.onSenderResponse(payload);
        break;

      case "AddBeneficiary":
        this.beneficiaryHandler.onAddBeneficiaryResponse(payload);
        break;
      case "GetBank":
        this.beneficiaryHandler.onBankNamesResponse(payload);
        break;
      case "OTP":
        this.beneficiaryHandler.onOtpResponse(payload);
        break;
      case "ResendOTP":
        this.beneficiaryHandler.onOtpResponse(payload);
        break;
      case "BeneficiaryList":
        this.beneficiaryListHandler.parseBeneficiaryResponse(payload);
        break;
      case "MoneyTransferReport":
        this.moneyTransferReportHandler.onReportsResponse(payload);
        break;
      case "SearchSenderTransactions":
        this.senderTransactionsHandler.onSendersResponse(payload);
        break;
      case "SenderDetails":
        this.beneficiaryListHandler.parseSenderDetailsResponse(payload);
        break;
      case "Verification":
        this.beneficiaryHandler.onUserNameResponse(payload);
        break;
    }

  }

  // Reports a call that failed without a response to the handler of the action.
  private void dispatchNoResponse(String action) {
    // Runs from onFailure, after dispatchRequestFinished, when no HTTP response arrived at all.
    // Each handler gets either errorMessage or failureMessage, fixed per action. The exception
    // text goes only to the log.
    switch (action) {
      case "Login":
        this.loginHandler.showError(Messages.errorMessage);
        break;
      case "LoginWithOTP":
        this.loginHandler.showError(Messages.errorMessage);
        break;
      case "ForgotPassword":
        this.loginHandler.showError(Messages.errorMessage);
        break;
      case "Operator":
        this.rechargeHandler.showError(Messages.errorMessage);
        break;
      case "Recharge":
        this.rechargeHandler.showError(Messages.errorMessage);
        break;
      case "FreeUserRegistration":
        // FreeUserRegistration and UserActivation get failureMessage here, while the login and
        // recharge actions above get errorMessage.
        this.freeUserRegistrationHandler.showError(Messages.failureMessage);
        break;
      case "UserActivation":
        this.userActivationHandler.showError(Messages.failureMessage);
        break;
      case "LastTransaction":
        this.lastTransactionHandler.showError(Messages.errorMessage);
        break;
      case "DayReport":
        this.dayReportHandler.showError(Messages.errorMessage);
        break;
      case "PurchaseReport":
        this.purchaseReportHandler.showError(Messages.errorMessage);
        break;
      case "PurchaseReportCredit":
        this.purchaseReportHandler.showError(Messages.errorMessage);
        break;
      case "ChangePassword":
        this.changePasswordHandler.showError(Messages.errorMessage);
        break;
      case "ChangePin":
        this.changePasswordHandler.showError(Messages.errorMessage);
        break;
      case "BalanceTransfer":
        this.balanceTransferHandler.showError(Messages.errorMessage);
        break;
      case "BalanceReverse":
        this.balanceTransferHandler.showError(Messages.failureMessage);
        break;
      case "DownLineForDropDown":
        this.balanceTransferHandler.showError(Messages.failureMessage);
        break;
      case "CheckAvailableBalance":
        this.checkBalanceHandler.showError(Messages.failureMessage);
        break;
      case "DownLineList":
        this.downLineListHandler.showError(Messages.failureMessage);
        break;
      case "BalanceTransReport":
        this.balanceReportHandler.showError(Messages.errorMessage);
        break;
      case "BalanceReceiveReport":
        this.balanceReportHandler.showError(Messages.errorMessage);
        break;
      case "WalletTranReport":
        this.balanceReportHandler.showError(Messages.errorMessage);
        break;
      case "StockRequest":
        this.stockRequestHandler.showError(Messages.errorMessage);
        break;
      case "StockReport":
        // StockReport takes the text through onError rather than showError.
        this.stockReportHandler.onError(Messages.errorMessage);
        break;
      case "ViewUser":
        this.balanceTransferHandler.showError(Messages.failureMessage);
        break;
      case "SearchNumber":
        this.searchMobileHandler.showError(Messages.failureMessage);
        break;
      case "Electricity":
        this.electricityHandler.showError(Messages.failureMessage);
        break;
      case "ElectricityBillPay":
        this.electricityHandler.showError(Messages.failureMessage);
        break;
      case "CommmissionStructure":
        this.commissionStructureHandler.showError(Messages.failureMessage);
        break;
      case "AddComplaint":
        this.addComplaintHandler.showError(Messages.failureMessage);

        break;
      case "ViewComplaint":
        this.complaintReportHandler.showError(Messages.errorMessage);
        break;
      case "ChangeMobileNo":
        this.changeMobileNumberHandler.showError(Messages.errorMessage);
        break;
      case "SenderRegistration":
        this.senderRegistrationHandler.showError(Messages.failureMessage);
        break;
      case "AddBeneficiary":
        this.beneficiaryHandler.showError(Messages.failureMessage);
        break;
      case "OTP":
        this.beneficiaryHandler.showError(Messages.failureMessage);
        break;
      case "ResendOTP":
        this.beneficiaryHandler.showError(Messages.failureMessage);
        break;
      case "BeneficiaryList":
        this.beneficiaryListHandler.showError(Messages.failureMessage);
        break;
      case "MoneyTransferReport":
        this.moneyTransferReportHandler.onError(Messages.failureMessage);
        break;
      case "GetBank":
        this.beneficiaryHandler.showError(Messages.failureMessage);
        break;
      case "SearchSenderTransactions":
        this.senderTransactionsHandler.onError(Messages.failureMessage);
        break;
      case "SenderDetails":
        this.beneficiaryListHandler.showError(Messages.failureMessage);
        break;
      case "Verification":
        this.beneficiaryHandler.showError(Messages.failureMessage);
        break;
    }
  }

  // Passes the body of a FAILURE response to the handler of the action.
  private void dispatchFailure(String payload, String action) {
    // Reached only for HTTP 200 with a status of exactly FAILURE and a non-empty body. FAILURE is
    // compared case-sensitively, unlike SUCCESS. Every action that request accepts has a case
    // here. For Operator, Recharge, FreeUserRegistration and UserActivation, the same method as in
    // dispatchPayload receives the body.
    switch (action) {
      case "Login":
        this.loginHandler.handleLoginFailure(payload);
        break;
      case "LoginWithOTP":
        this.loginHandler.handleLoginFailure(payload);
        break;
      case "Operator":
        this.rechargeHandler.onOperatorResponse(payload);
        break;
      case "Recharge":
        this.rechargeHandler.onRechargeResponse(payload);
        break;

      case "FreeUserRegistration":
        this.freeUserRegistrationHandler.onRegistrationResponse(payload);
        break;

      case "UserActivation":
        this.userActivationHandler.handleResponse(payload);
        break;

      case "LastTransaction":
        this.lastTransactionHandler.onTransactionsFailure(payload);
        break;
      case "LastTransactionInRecharge":
        this.rechargeHandler.onLastTransactionFailure(payload);
        break;

      case "DayReport":
        this.dayReportHandler.onReportFailure(payload);
        break;


      case "PurchaseReport":
        this.purchaseReportHandler.onReportFailure(payload);
        break;

      case "PurchaseReportCredit":
        this.purchaseReportHandler.onReportFailure(payload);
        break;
      case "ChangePassword":
        this.changePasswordHandler.onChangeFailure(payload);
        break;
      case "ChangePin":
        this.changePasswordHandler.onChangeFailure(payload);
        break;

      case "BalanceTransfer":
        this.balanceTransferHandler.onRequestFailure(payload);
        break;

      case "BalanceReverse":
        this.balanceTransferHandler.onRequestFailure(payload);
        break;

      case "DownLineForDropDown":
        this.balanceTransferHandler.onRequestFailure(payload);
        break;

      case "CheckAvailableBalance":
        // A FAILURE body for CheckAvailableBalance is shown as a warning instead of being parsed.
        this.checkBalanceHandler.showWarning(payload);
        break;

      case "DownLineList":
        this.downLineListHandler.onDownlinesFailure(payload);
        break;

      case "BalanceTransReport":
        this.balanceReportHandler.onTransferReportFailure(payload);
        break;

      case "BalanceReceiveReport":
        this.balanceReportHandler.onReceiveReportFailure(payload);
        break;

      case "WalletTranReport":
        this.balanceReportHandler.onTransferReportFailure(payload);
        break;

      case "StockRequest":
        this.stockRequestHandler.onStockFailure(payload);
        break;

      case "StockReport":
        this.stockReportHandler.onReportFailure(payload);
        break;

      case "ViewUser":
        this.balanceTransferHandler.onRequestFailure(payload);
        break;

      case "GetNotification":
        this.notificationHandler.onNotificationError(payload);
        break;

      case "SearchNumber":
        this.searchMobileHandler.onSearchFailure(payload);
        break;

      case "ElectricityBillPay":
        this.electricityHandler.onPaymentFailure(payload);
        break;

      case "Electricity":
        this.electricityHandler.onBillFailure(payload);
        break;

      case "CommmissionStructure":
        this.commissionStructureHandler.onCommissionFailure(payload);
        break;

      case "AddComplaint":
        this.addComplaintHandler.onComplaintFailure(payload);
        break;

      case "ViewComplaint":
        this.complaintReportHandler.onComplaintsFailure(payload);
        break;

      case "ChangeMobileNo":
        this.changeMobileNumberHandler.onChangeFailure(payload);
        break;
      case "ForgotPassword":
        this.loginHandler.handleForgotPasswordFailure(payload);
        break;
      case "SenderRegistration":
        this.senderRegistrationHandler.onSenderFailure(payload);
        break;
      case "AddBeneficiary":
        this.beneficiaryHandler.onAddBeneficiaryFailure(payload);
        break;
      case "GetBank":
        this.beneficiaryHandler.onBankNamesFailure(payload);
        break;
      case "OTP":
        this.beneficiaryHandler.onOtpFailure(payload);
        break;
      case "ResendOTP":
        this.beneficiaryHandler.onOtpFailure(payload);
        break;
      case "BeneficiaryList":
        this.beneficiaryListHandler.onBeneficiaryListFailure(payload);
        break;
      case "MoneyTransferReport":
        this.moneyTransferReportHandler.onReportFailure(payload);
        break;
      case "SearchSenderTransactions":
        this.senderTransactionsHandler.onTransactionsFailure(payload);
        break;
      case "SenderDetails":
        this.beneficiaryListHandler.onSenderDetailsFailure(payload);
        break;
      case "Verification":
        this.beneficiaryHandler.onUserNameFailure(payload);
        break;
    }
  }

  // Reports an unexpected HTTP status to the handler of the action.
  private void dispatchError(String action) {
    // Reached only for a status other than 200, 404 and 500. As in dispatchNoResponse,
    // LastTransactionInRecharge and GetNotification have no case. The message picked per action
    // does not always match the one dispatchNoResponse uses for that action.
    switch (action) {
      case "Login":
        this.loginHandler.showError(Messages.failureMessage);
        break;
      case "LoginWithOTP":
        this.loginHandler.showError(Messages.failureMessage);
        break;
      case "ForgotPassword":
        // ForgotPassword gets errorMessage here, while the two sign-in actions above get
        // failureMessage.
        this.loginHandler.showError(Messages.errorMessage);
        break;
      case "Operator":
        this.rechargeHandler.showError(Messages.failureMessage);
        break;
      case "Recharge":
        this.rechargeHandler.showError(Messages.errorMessage);
        break;
      case "FreeUserRegistration":
        this.freeUserRegistrationHandler.showError(Messages.failureMessage);
        break;
      case "UserActivation":
        this.userActivationHandler.showError(Messages.failureMessage);
        break;
      case "LastTransaction":
        this.lastTransactionHandler.showError(Messages.failureMessage);
        break;
      case "DayReport":
        this.dayReportHandler.showError(Messages.failureMessage);
        break;
      case "ChangePassword":
        this.changePasswordHandler.showError(Messages.failureMessage);
        break;
      case "ChangePin":
        this.changePasswordHandler.showError(Messages.failureMessage);
        break;
      case "PurchaseReport":
        this.purchaseReportHandler.showError(Messages.failureMessage);
        break;
      case "PurchaseReportCredit":
        this.purchaseReportHandler.showError(Messages.failureMessage);
        break;
      case "BalanceTransfer":
        this.balanceTransferHandler.showError(Messages.failureMessage);
        break;
      case "BalanceReverse":
        this.balanceTransferHandler.showError(Messages.failureMessage);
        break;
      case "DownLineForDropDown":
        this.balanceTransferHandler.showError(Messages.failureMessage);
        break;
      case "CheckAvailableBalance":
        this.checkBalanceHandler.showError(Messages.failureMessage);
        break;
      case "DownLineList":
        this.downLineListHandler.showError(Messages.failureMessage);
        break;
      case "BalanceTransReport":
        this.balanceReportHandler.showError(Messages.failureMessage);
        break;
      case "BalanceReceiveReport":
        this.balanceReportHandler.showError(Messages.failureMessage);
        break;
      case "WalletTranReport":
        this.balanceReportHandler.showError(Messages.failureMessage);
        break;
      case "StockRequest":
        this.stockRequestHandler.showError(Messages.failureMessage);
        break;
      case "StockReport":
        this.stockReportHandler.onError(Messages.errorMessage);
        break;
      case "ViewUser":
        this.balanceTransferHandler.showError(Messages.failureMessage);
        break;
      case "SearchNumber":
        this.searchMobileHandler.showError(Messages.failureMessage);
        break;
      case "Electricity":
        this.electricityHandler.showError(Messages.failureMessage);
        break;
      case "ElectricityBillPay":
        this.electricityHandler.showError(Messages.failureMessage);
        break;
      case "CommmissionStructure":
        this.commissionStructureHandler.showError(Messages.failureMessage);
        break;
      case "AddComplaint":
        this.addComplaintHandler.showError(Messages.failureMessage);

        break;
      case "ViewComplaint":
        this.complaintReportHandler.showError(Messages.errorMessage);
        break;
      case "ChangeMobileNo":
        this.changeMobileNumberHandler.showError(Messages.errorMessage);
        break;
      // From SenderRegistration to the end of this switch every case passes errorMessage.
      // dispatchNoResponse gives failureMessage to these same actions.
      case "SenderRegistration":
        this.senderRegistrationHandler.showError(Messages.errorMessage);
        break;
      case "AddBeneficiary":
        this.beneficiaryHandler.showError(Messages.errorMessage);
        break;
      case "OTP":
        this.beneficiaryHandler.showError(Messages.errorMessage);
        break;
      case "ResendOTP":
        this.beneficiaryHandler.showError(Messages.errorMessage);
        break;
      case "BeneficiaryList":
        this.beneficiaryListHandler.showError(Messages.errorMessage);
        break;
      case "MoneyTransferReport":
        this.moneyTransferReportHandler.onError(Messages.errorMessage);
        break;
      case "GetBank":
        this.beneficiaryHandler.showError(Messages.errorMessage);
        break;
      case "Verification":
        this.beneficiaryHandler.showError(Messages.errorMessage);
        break;
      case "SenderDetails":
        this.beneficiaryListHandler.showError(Messages.errorMessage);

        break;
      case "SearchSenderTransactions":
        this.senderTransactionsHandler.onError(Messages.errorMessage);
        break;
    }
  }

  // Reports the given message to the handler of the action.
  private void dispatchMessage(String action, String message) {
    // The message is either a fixed message for 404 or 500, or the raw
    // status string of a 200 reply that did not qualify for dispatchPayload or dispatchFailure.
    // LastTransactionInRecharge and GetNotification have no case here.
    switch (action) {
      // Every case forwards message unchanged, so the handler shows whatever onResponse chose. For
      // example, a 404 on DownLineList leads to
      // downLineListHandler.showError(Messages.notFoundMessage).
      case "Login":
        this.loginHandler.showError(message);
        break;
      case "LoginWithOTP":
        this.loginHandler.showError(message);
        break;
      case "ForgotPassword":
        this.loginHandler.showError(message);
        break;
      case "Operator":
        this.rechargeHandler.showError(message);
        break;
      case "Recharge":
        this.rechargeHandler.showError(message);
        break;
      case "FreeUserRegistration":
        this.freeUserRegistrationHandler.showError(message);
        break;
      case "UserActivation":
        this.userActivationHandler.showError(message);
        break;
      case "LastTransaction":
        this.lastTransactionHandler.showError(message);
        break;
      case "DayReport":
        this.dayReportHandler.showError(message);
        break;
      case "ChangePassword":
        this.changePasswordHandler.showError(message);
        break;
      case "ChangePin":
        this.changePasswordHandler.showError(message);
        break;
      case "PurchaseReport":
        this.purchaseReportHandler.showError(message);
        break;
      case "PurchaseReportCredit":
        this.purchaseReportHandler.showError(message);
        break;
      case "BalanceTransfer":
        this.balanceTransferHandler.showError(message);
        break;
      case "BalanceReverse":
        this.balanceTransferHandler.showError(message);
        break;
      case "DownLineForDropDown":
        this.balanceTransferHandler.showError(message);
        break;
      case "CheckAvailableBalance":
        this.checkBalanceHandler.showError(message);
        break;
      case "DownLineList":
        this.downLineListHandler.showError(message);
        break;
      case "BalanceTransReport":
        this.balanceReportHandler.showError(message);
        break;
      case "BalanceReceiveReport":
        this.balanceReportHandler.showError(message);
        break;
      case "WalletTranReport":
        this.balanceReportHandler.showError(message);
        break;
      case "StockRequest":
        this.stockRequestHandler.showError(message);
        break;
      case "StockReport":
        // StockReport, MoneyTransferReport and SearchSenderTransactions receive the text through
        // onError; all other cases use showError.
        this.stockReportHandler.onError(message);
        break;
      case "ViewUser":
        this.balanceTransferHandler.showError(message);
        break;
      case "SearchNumber":
        this.searchMobileHandler.showError(message);
        break;
      case "Electricity":
        this.electricityHandler.showError(message);
        break;
      case "ElectricityBillPay":
        this.electricityHandler.showError(message);
        break;
      case "CommmissionStructure":
        this.commissionStructureHandler.showError(message);
        break;
      case "AddComplaint":
        this.addComplaintHandler.showError(message);
        break;
      case "ViewComplaint":
        this.complaintReportHandler.showError(message);
        break;
      case "ChangeMobileNo":
        this.changeMobileNumberHandler.showError(message);
        break;
      case "SenderRegistration":
        this.senderRegistrationHandler.showError(message);
        break;
      case "AddBeneficiary":
        this.beneficiaryHandler.showError(message);
        break;
      case "OTP":
        this.beneficiaryHandler.showError(message);
        break;
      case "ResendOTP":
        this.beneficiaryHandler.showError(message);
        break;
      case "BeneficiaryList":
        this.beneficiaryListHandler.showError(message);
        break;
      case "MoneyTransferReport":
        this.moneyTransferReportHandler.onError(message);
        break;
      case "GetBank":
        this.beneficiaryHandler.showError(message);
        break;
      case "Verification":
        this.beneficiaryHandler.showError(message);
        break;
      case "SenderDetails":
        this.beneficiaryListHandler.showError(message);
        break;
      case "SearchSenderTransactions":
        this.senderTransactionsHandler.onError(message);
        break;
    }
  }

  /**
   * Builds the call for action from request and keyData, then sends it asynchronously and returns
   * before any handler runs. action is final because the anonymous Callback captures it as the key
   * for every dispatch switch when the reply arrives. action must be one of the case labels below.
   * Otherwise this.call keeps its previous value, so enqueue acts on the earlier call, or on null
   * before the first request.
   */
  public void request(String request, String keyData, final String action) {
    // Each case only builds the call; nothing is sent until enqueue after the switch. Most cases
    // pass request first and keyData second; the comments below note the ones that differ.
    switch (action) {
      case "Login":
        // Login, LoginWithOTP, ForgotPassword and FreeUserRegistration send "" in place of keyData,
        // so the keyData argument has no effect for them.
        this.call = this.apiService.selectUser(request, "");
        break;
      case "LoginWithOTP":
        this.call = this.apiService.selectUserWithOtp(request, "");
        break;
      case "ForgotPassword":
        this.call = this.apiService.resetPassword(request, "");
        break;
      case "Operator":
        this.call = this.apiService.allOperator(request, keyData);
        break;
      case "Recharge":
        this.call = this.apiService.recharge(request, keyData);
        break;
      case "FreeUserRegistration":
        this.call = this.apiService.freeUserRegistration(request, "");
        break;
      case "UserActivation":
        this.call = this.apiService.activateUser(request, keyData);
        break;
      case "LastTransaction":
        // LastTransaction and LastTransactionInRecharge build identical calls; only the handler
        // chosen later by action differs.
        this.call = this.apiService.lastTenRechargeReport(request, keyData);
        break;
      case "LastTransactionInRecharge":
        this.call = this.apiService.lastTenRechargeReport(request, keyData);
        break;
      case "DayReport":
        this.call = this.apiService.rechargeReport(request, keyData);
        break;
      case "PurchaseReport":
        // PurchaseReport and PurchaseReportCredit call different summary methods but report to the
        // same purchaseReportHandler methods.
        this.call = this.apiService.balanceTransferSummary(request, keyData);
        break;
      case "PurchaseReportCredit":
        this.call = this.apiService.balanceReceiveSummary(request, keyData);
        break;
      case "ChangePassword":
        this.call = this.apiService.updatePassword(request, keyData);
        break;
      case "BalanceTransfer":
        this.call = this.apiService.balTransfer(request, keyData);
        break;
      case "DownLineForDropDown":
        // DownLineForDropDown and ViewUser call different service methods, yet both success bodies
        // go to onDownlineResponse.
        this.call = this.apiService.downlineMember(request, keyData);
        break;
      case "CheckAvailableBalance":
        this.call = this.apiService.selectBalance(request, keyData);
        break;
      case "DownLineList":
        // DownLineList, GetNotification and CommmissionStructure send "" in place of request, so
        // only keyData reaches the service for them.
        this.call = this.apiService.downlineMemberReport("", keyData);
        break;
      case "BalanceTransReport":
        this.call = this.apiService.balanceTransferReport(request, keyData);
        break;
      case "BalanceReceiveReport":
        this.call = this.apiService.balanceReceiveReport(request, keyData);
        break;
      case "WalletTranReport":
        this.call = this.apiService.walletReceiverReport(request, keyData);
        break;
      case "StockRequest":
        this.call = this.apiService.balRequest(request, keyData);
        break;
      case "StockReport":
        this.call = this.apiService.requestReport(request, keyData);
        break;
      case "ViewUser":
        this.call = this.apiService.walletReceiver(request, keyData);
        break;
      case "ChangePin":
        this.call = this.apiService.updatePin(request, keyData);
        break;
      case "BalanceReverse":
        this.call = this.apiService.balReverse(request, keyData);
        break;
      case "SearchNumber":
        this.call = this.apiService.selectRechargeReport(request, keyData);
        break;
      case "GetNotification":
        this.call = this.apiService.selectNotification("", keyData);
        break;
      case "Electricity":
        this.call = this.apiService.viewBill(request, keyData);
        break;
      case "ElectricityBillPay":
        this.call = this.apiService.payBill(request, keyData);
        break;
      // The CommmissionStructure label, with three m's, must match the caller's string exactly
      // here and in every dispatcher switch.
      case "CommmissionStructure":
        this.call = this.apiService.selectCommissionReport("", keyData);
        break;
      case "AddComplaint":
        this.call = this.apiService.complaintInsert(request, keyData);
        break;
      case "ViewComplaint":
        this.call = this.apiService.complaintReport(request, keyData);
        break;
      case "ChangeMobileNo":
        this.call = this.apiService.updateMobileNo(request, keyData);
        break;
      case "SenderRegistration":
        this.call = this.apiService.senderRegister(request, keyData);
        break;
      case "AddBeneficiary":
        this.call = this.apiService.benificiaryRegistration(request, keyData);
        break;
      case "GetBank":
        // GetBank sends only the keyData; request is not passed at all.
        this.call = this.apiService.getBank(keyData);
        break;
      case "OTP":
        this.call = this.apiService.passOtp(request, keyData);
        break;
      case "ResendOTP":
        this.call = this.apiService.resendOtp(request, keyData);
        break;
      case "BeneficiaryList":
        this.call = this.apiService.benificiaryList(request, keyData);
        break;
      case "SenderDetails":
        this.call = this.apiService.selectSender(request, keyData);
        break;
      case "MoneyTransferReport":
        this.call = this.apiService.dmrReport(request, keyData);
        break;
      case "Verification":
        this.call = this.apiService.isValidBenificiary(request, keyData);
        break;
      case "SearchSenderTransactions":
        this.call = this.apiService.senderDmrReport(request, keyData);
        break;
    }

    // Retrofit calls exactly one of onResponse or onFailure for this call, and each starts with
    // dispatchRequestFinished.
    this.call.enqueue(new Callback<ApiResponse>() {
      @Override
      public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // Runs before the status checks and outside the try, so the common step happens even when
        // the body turns out unusable. An exception thrown here is not caught by the catch below.
        RequestDispatcher.this.dispatchRequestFinished(action);
        // Logged before any dispatch, so every HTTP reply leaves its code in the log even if a
        // handler later throws.
        RequestDispatcher.this.eventLogger.info("onResponseCode", (String.valueOf(response.code())));

        // An exception from the body checks or from any handler method is only printed below. By
        // then dispatchRequestFinished has already run, so the handler has had its common step and nothing
        // more.
        try {
          // A 200 reply is checked in this order: SUCCESS goes to dispatchPayload, exactly FAILURE
          // goes to dispatchFailure, and anything else goes to dispatchMessage with the raw
          // status. Only code 200 is treated as success, so a 201 or 204 falls to dispatchError.
          if (response.code() == HttpURLConnection.HTTP_OK) {
            // SUCCESS is matched ignoring case, so "Success" or "success" also qualifies, but only
            // when data is non-empty. If the body, its status or its data is null, the exception
            // is caught below and the action's generic message follows.
            if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equalsIgnoreCase("")) {
              // Body and status are logged before dispatch, so the log keeps them even if the
              // handler throws.
              RequestDispatcher.this.eventLogger.info("onResponseBody", response.body().getBody());
              RequestDispatcher.this.eventLogger.info("onResponseSStatus", response.body().getStatus());
              RequestDispatcher.this.dispatchPayload(response.body().getBody(), action);
            } else if (response.body().getStatus().equals("FAILURE") && !response.body().getBody().equals("")) {
              // The check above uses equals, so a status of "Failure" or "failure" skips this
              // branch. It then reaches dispatchMessage, and the handler shows that word as its
              // message.
              RequestDispatcher.this.eventLogger.info("onResponseFBody", response.body().getBody());
              RequestDispatcher.this.eventLogger.info("onResponseFStatus", response.body().getStatus());
              RequestDispatcher.this.dispatchFailure(response.body().getBody(), action);
            } else {
              // For example, status "SUCCESS" with an empty body ends here, and the handler shows
              // "SUCCESS" as its message. Any status other than SUCCESS or FAILURE ends here too,
              // whatever the body.
              RequestDispatcher.this.dispatchMessage(action, response.body().getStatus());
            }
          } else if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
            // A 500 gets the fixed server-error text through the same message switch as a
            // fallthrough 200; the body is not read.
            RequestDispatcher.this.dispatchMessage(action, Messages.serverErrorMessage);
          } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
            // A 404 likewise gets the fixed not-found text without reading the body.
            RequestDispatcher.this.dispatchMessage(action, Messages.notFoundMessage);
          } else {
            // Any other status, such as 401 or 503, gets the action's generic message from
            // dispatchError.
            RequestDispatcher.this.dispatchError(action);
          }
        } catch (Exception ex) {
          // The handler gets the action's generic message, as for an unexpected status.
          ex.printStackTrace();
          RequestDispatcher.this.dispatchError(action);
        }
      }

      @Override
      public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Retrofit reports here the cases with no usable HTTP reply, such as a network error or a
        // body that could not be converted. Any HTTP status, including 500, comes through
        // onResponse instead.
        RequestDispatcher.this.dispatchRequestFinished(action);
        // Only the throwable's text is logged. The handler gets the fixed message that
        // dispatchNoResponse picks for the action.
        RequestDispatcher.this.eventLogger.info("onFailure", t.toString());
        RequestDispatcher.this.dispatchNoResponse(action);
      }
    });
  }

}
