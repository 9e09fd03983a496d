/*
 * Lists the kinds of locally synced data, and each constant overrides toString to return a fixed
 * lowercase identifier. AIRPORT_PICK_DESTINATION returns "air_pick_destination", which does not
 * follow its constant name, so toString() cannot be derived from name() for every constant.
 */
package android.pattern.provider;

/**
 * 数据同步的类型，注意，千万不能随意更改下面枚举中的内容
 * 
 */
public enum SyncDataType {
    /**
     * 地址
     */
    ADDRESS {
        public String toString() {
            return "address";
        }
    },
    /**
     * 机场航班号
     */
    AIRPORT_FLIGHT_NUMBER {
        public String toString() {
            return "airport_flight_number";
        }
    },
    /**
     * 商圈
     */
    BUSINESS_CIRCLE {
        public String toString() {
            return "business_circle";
        }
    },
    /**
     * 机场司机手机
     */
    AIRPORT_DRIVER_MOBILE {
        public String toString() {
            return "airport_driver_mobile";
        }
    },
    /**
     * 机场司机号码
     */
    AIRPORT_DRIVER_NUMBER {
        public String toString() {
            return "airport_driver_number";
        }
    },
    /**
     * 机场目的地
     */
    AIRPORT_PICK_DESTINATION {
        public String toString() {
            return "air_pick_destination";
        }
    },
}
