/*
 * Response for one schedule of a star: its owner, title, token and price, start time and state,
 * and how many units are paid out of the total. DataBean derives three flags from raw fields:
 * isBookable from the counts and state, isOut from the state, and isPurchase from the numeric
 * purchase flag. It is Serializable, so the whole row can go through Java serialization.
 */
package com.torviren.timespace.model.bean.resp;

import java.io.Serializable;

/**
 * One schedule of a star, as listed on the star's page.
 */
public class ScheduleInfoResp extends BaseResp<ScheduleInfoResp.DataBean> {

    /**
     * scheduleState "3" is closed, "4" out of date; isPurchase 1 means the user has bought it.
     * startDate is in epoch milliseconds.
     */
    public static class DataBean implements Serializable {
        private int id;
        private int starId;
        private String starName;
        private String title;
        private String tokenCode;
        private double unitPrice;
        private int prepayRate;
        private long startDate;
        private String scheduleState;
        private int isPurchase;
        private int payNumber;
        private int totalNumber;

        /**
         * Bookable while fewer units are paid than exist and the schedule is not closed.
         */
        public boolean isBookable() {
            // Both conditions must hold. For example, payNumber 3 of totalNumber 5 with state "2"
            // is bookable; 5 of 5 is not, and neither is state "3" whatever the counts. A null
            // state counts as not closed, and state "4" on its own does not block booking.
            return payNumber < totalNumber && !"3".equals(scheduleState);
        }

        public boolean isOut() {
            // The constant is compared first, so a null scheduleState gives false instead of
            // throwing.
            return "4".equals(scheduleState);
        }

        public boolean isPurchase() {
            // Any value other than 1, including 0 and the default of an unset field, reads as not
            // bought.
            return isPurchase == 1;
        }

        public int getIsPurchase() {
            return isPurchase;
        }

        public void setIsPurchase(int isPurchase) {
            this.isPurchase = isPurchase;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStarId() {
            return starId;
        }

        public void setStarId(int starId) {
            this.starId = starId;
        }

        public String getStarName() {
            return starName;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTokenCode() {
            return tokenCode;
        }

        public void setTokenCode(String tokenCode) {
            this.tokenCode = tokenCode;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public int getPrepayRate() {
            return prepayRate;
        }

        public void setPrepayRate(int prepayRate) {
            this.prepayRate = prepayRate;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public String getScheduleState() {
            return scheduleState;
        }

        public void setScheduleState(String scheduleState) {
            this.scheduleState = scheduleState;
        }

        public int getPayNumber() {
            return payNumber;
        }

        public void setPayNumber(int payNumber) {
            this.payNumber = payNumber;
        }

        public int getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }
    }
}
