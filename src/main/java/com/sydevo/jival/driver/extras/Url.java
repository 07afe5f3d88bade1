/*
 * Collects the endpoint strings a SOAP client needs to call each remote operation. Each nested
 * class bundles three values for one operation: the service URL, built from the shared base
 * address plus a service path; the SOAP action, built from the shared namespace plus the operation
 * name; and the operation name itself. These are instance fields rather than static ones, so a
 * caller must create the nested class (for example new Url.GetArticle()) before reading them.
 * Beyond the top-level constants there is no shared state, and there is no required order of
 * calls.
 */
package com.sydevo.jival.driver.extras;

/**
 * Every nested class reads the constants declared here, so editing one of them changes the address
 * or action of every operation at once.
 */
public class Url {

    /**
     * Despite its name, this holds a full base URL including the scheme. The nested classes append
     * a path beginning with a slash, so adding a trailing slash here would produce a double slash
     * in every address.
     */
    public static final String IP_ADDRESS = "https://api.driverapp.example";

    public static final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
    /**
     * A shared property-name string kept at top level instead of inside any single operation
     * class.
     */
    public static final String Param = "param";

    /**
     * This class name starts in lower case, unlike its siblings, so callers must reference it with
     * exactly this spelling.
     */
    public static class getMissDeliveryReason {
        /**
         * Most operations share this service path. Only the customer auto-complete class further
         * down points at a different one.
         */
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        /**
         * The action is the namespace followed by exactly the text of OPERATION_NAME below. If an
         * operation is renamed, the two strings must be changed together.
         */
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "getMissDeliveryReason";
        /**
         * The remote method name. It is kept separate from the action even though both carry the
         * same text.
         */
        public final String OPERATION_NAME = "getMissDeliveryReason";
    }

    public static class GetArticle {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "GetArticle";
        public final String OPERATION_NAME = "GetArticle";
    }

    public static class SaveLoadCount {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";

        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "SaveLoadCount";
        public final String OPERATION_NAME = "SaveLoadCount";
    }

    public static class DeleteLoadCount {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "DeleteLoadCount";
        public final String OPERATION_NAME = "DeleteLoadCount";
    }

    public static class FinalLoadCount {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "FinalLoadCount";
        public final String OPERATION_NAME = "FinalLoadCount";
    }

    public static class GetAppFinalizeTripOrderDetail {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "GetAppFinalizeTripOrderDetail";
        public final String OPERATION_NAME = "GetAppFinalizeTripOrderDetail";
    }

    public static class GetTripArticleWiseDetails {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "GetTripArticleWiseDetails";
        public final String OPERATION_NAME = "GetTripArticleWiseDetails";
    }

    public static class CancelTrip {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "CancelTrip";
        public final String OPERATION_NAME = "CancelTrip";
    }

    public static class SaveAppFinishFinalTrip {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "SaveAppFinishFinalTrip";
        public final String OPERATION_NAME = "SaveAppFinishFinalTrip";
    }

    public static class SaveAppTripFinalize {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "SaveAppTripFinalize";
        public final String OPERATION_NAME = "SaveAppTripFinalize";
    }

    /**
     * The prefix and the underscore belong to the remote operation name, so both strings keep
     * them.
     */
    public static class App_GetCustomerForTrip {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "App_GetCustomerForTrip";
        public final String OPERATION_NAME = "App_GetCustomerForTrip";
    }

    public static class SaveAppNonTripExistCustomer {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "SaveAppNonTripExistCustomer";
        public final String OPERATION_NAME = "SaveAppNonTripExistCustomer";
    }

    /**
     * The upper-case "NEW" is carried into both strings. Changing its case here would address a
     * differently named operation.
     */
    public static class SaveAppNonTripNEWCustomer {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "SaveAppNonTripNEWCustomer";
        public final String OPERATION_NAME = "SaveAppNonTripNEWCustomer";
    }

    public static class GetEntityType {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "GetEntityType";
        public final String OPERATION_NAME = "GetEntityType";
    }

    public static class GetCustomerType {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "GetCustomerType";
        public final String OPERATION_NAME = "GetCustomerType";
    }

    public static class GetFillCountry {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "GetFillCountry";
        public final String OPERATION_NAME = "GetFillCountry";
    }

    public static class GetFillState {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "GetFillState";
        public final String OPERATION_NAME = "GetFillState";
    }

    public static class GetAppNonTripNEWCustomer {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "GetAppNonTripNEWCustomer";
        public final String OPERATION_NAME = "GetAppNonTripNEWCustomer";
    }

    /**
     * This shortens "Customer" to "Cust" in the operation name, unlike SaveAppNonTripExistCustomer
     * above. The strings must keep the remote spelling, whatever the class name says.
     */
    public static class GetAppNonTripExistCust {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "GetAppNonTripExistCust";
        public final String OPERATION_NAME = "GetAppNonTripExistCust";
    }

    public static class RequestCall {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "RequestCall";
        public final String OPERATION_NAME = "RequestCall";
    }

    public static class GetLoadCounts {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "GetLoadCounts";
        public final String OPERATION_NAME = "GetLoadCounts";
    }

    /**
     * The class name has a lower-case "h", but both strings use "GetTripWareHouse". The strings
     * determine which operation is invoked, not the class name.
     */
    public static class GetTripWarehouse {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "GetTripWareHouse";
        public final String OPERATION_NAME = "GetTripWareHouse";
    }

    public static class GetPaymentModes {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "GetPaymentModes";
        public final String OPERATION_NAME = "GetPaymentModes";
    }

    public static class GetVehiclesForTrip {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "GetVehiclesForTrip";
        public final String OPERATION_NAME = "GetVehiclesForTrip";
    }

    public static class ConfirmTrip {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "ConfirmTrip";
        public final String OPERATION_NAME = "ConfirmTrip";
    }

    /**
     * The class name does not match its operation. It invokes "GetDriverAssignedTrip", so search
     * for that string when tracing the server side.
     */
    public static class CheckIsTripAvailable {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        /**
         * The action and operation name stay identical here too; only the Java class name differs
         * from them.
         */
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "GetDriverAssignedTrip";
        public final String OPERATION_NAME = "GetDriverAssignedTrip";
    }

    public static class GetTripCustomerDetail {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "GetTripCustomerDetail";
        public final String OPERATION_NAME = "GetTripCustomerDetail";
    }

    public static class UpdateTripDriver {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "UpdateTripDriver";
        public final String OPERATION_NAME = "UpdateTripDriver";
    }

    public static class CreateTrip {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "CreateTrip";
        public final String OPERATION_NAME = "CreateTrip";
    }

    /**
     * This invokes "RetriveTripHeader", a name longer than the class name. Keep the strings
     * exactly as they are, since they carry the remote name.
     */
    public static class RetriveTrip {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "RetriveTripHeader";
        public final String OPERATION_NAME = "RetriveTripHeader";
    }

    public static class GetDriverRoutes {
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "GetDriverRoutes";
        public final String OPERATION_NAME = "GetDriverRoutes";
    }

    /**
     * This is the only operation class that uses a separate service path, and the only one that
     * also carries request parameter keys.
     */
    public static class AutoCustomer_list {

        /**
         * The service path differs from the AppService path used everywhere else, so moving that
         * service would need changes here as well.
         */
        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/CustomerSearchServices.asmx";
        /**
         * This follows the same namespace-plus-name rule as the other classes, with an upper-case
         * operation name.
         */
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "K_CUSTOMER_CODE_AUTO_COMPLETE";

        public final String OPERATION_NAME = "K_CUSTOMER_CODE_AUTO_COMPLETE";

        /**
         * The key under which a caller places the prefix text. The field stores only the key,
         * whose text equals the field's own name.
         */
        public final String prefixText= "prefixText";
        /**
         * The key for the count parameter. As with prefixText, its text matches the field name, so
         * renaming the field does not rename the key.
         */
        public final String count= "count";

    }

    /**
     * Uses the main service path. The action is built from the namespace and "VerifyOtp" by the
     * same concatenation rule as the others.
     */
    public static class VerifyOtp {

        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "VerifyOtp";
        public final String OPERATION_NAME = "VerifyOtp";

    }

    /**
     * Same shape as VerifyOtp above, differing only in the operation name in both strings.
     */
    public static class GetOtp {

        public final String SOAP_ADDRESS = IP_ADDRESS + "/Services/AppService.asmx";
        public final String SOAP_ACTION = WSDL_TARGET_NAMESPACE + "GetOtp";
        public final String OPERATION_NAME = "GetOtp";

    }

}
