/*
 * Carries a record of award amounts, token details and two fields of JSON text as the data of a
 * BaseResp. getTitle reads the title out of the prompt JSON through the Prompt class, and
 * getParamList turns paramJson into ParamJson objects. Each method stores its result in a field,
 * so later calls skip the parse. Parse failures are printed and swallowed, so callers get the
 * value held before the parse rather than an exception.
 */
package com.torviren.timespace.model.bean.resp;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ReminderResp extends BaseResp<ReminderResp.DataBean> {

    /**
     * Gson's SerializedName maps the JSON key "idx_1" onto title, so a prompt of {"idx_1":"Hi"}
     * yields the title Hi.
     */
    public static class Prompt {
        @SerializedName("idx_1")
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class DataBean {
        private BigDecimal awardNum;
        private String awardValueType;

        private int id;
        /**
         * leastBuy and leastGive start at zero, so their getters return 0 rather than null when
         * never set.
         */
        private BigDecimal leastBuy = new BigDecimal("0");
        private BigDecimal leastGive = new BigDecimal("0");
        private int location;
        private String paramJson;
        /**
         * paramsList starts empty, and getParamList fills it from paramJson; an empty list is the
         * signal that tells getParamList to parse.
         */
        private List<ParamJson> paramsList = new ArrayList<>();
        private String prompt;
        private String tokenCode;
        private BigDecimal tokenUnitPrice;
        private String title;
        private int tokenId;

        /**
         * True only when awardValueType is exactly "1"; null or any other code gives false.
         */
        public boolean isPercent() {
            return "1".equals(awardValueType);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public BigDecimal getLeastBuy() {
            return leastBuy;
        }

        public void setLeastBuy(BigDecimal leastBuy) {
            this.leastBuy = leastBuy;
        }

        public BigDecimal getLeastGive() {
            return leastGive;
        }

        public void setLeastGive(BigDecimal leastGive) {
            this.leastGive = leastGive;
        }

        public int getLocation() {
            return location;
        }

        public void setLocation(int location) {
            this.location = location;
        }

        public String getParamJson() {
            return paramJson;
        }

        public void setParamJson(String paramJson) {
            this.paramJson = paramJson;
        }

        public String getPrompt() {
            return prompt;
        }

        public String getTokenCode() {
            return tokenCode;
        }

        public void setTokenCode(String tokenCode) {
            this.tokenCode = tokenCode;
        }

        public BigDecimal getTokenUnitPrice() {
            return tokenUnitPrice;
        }

        public void setTokenUnitPrice(BigDecimal tokenUnitPrice) {
            this.tokenUnitPrice = tokenUnitPrice;
        }

        public BigDecimal getAwardNum() {
            return awardNum;
        }

        public void setAwardNum(BigDecimal awardNum) {
            this.awardNum = awardNum;
        }

        public String getAwardValueType() {
            return awardValueType;
        }

        public void setAwardValueType(String awardValueType) {
            this.awardValueType = awardValueType;
        }

        // Lazily parses the title from the prompt JSON
        public String getTitle() {
            // Parses only while title is empty and prompt is not, then keeps the result in title.
            // A title already present therefore wins over prompt, and later calls return the
            // cached value. If the JSON has no idx_1 key, title stays null and the next call
            // parses again. Calling setPrompt after a successful parse does not refresh the title.
            if (StringUtils.isEmpty(title) &&
                    !StringUtils.isEmpty(prompt)) {
                try {
                    title = JsonUtils.fromJson(prompt, Prompt.class).title;
                } catch (Exception e) {
                    // On a parse failure the exception goes to ThrowableExtension.printStackTrace
                    // and title keeps its previous value.
                    ThrowableExtension.printStackTrace(e);
                }
            }
            return title;
        }

        public List<ParamJson> getParamList() {
            // Same caching pattern as getTitle, keyed on an empty list. Once paramJson parses to a
            // non-empty list, later calls keep that list, and later setParamJson calls do not
            // change it. A parse that yields an empty list is repeated on every call.
            if (paramsList.isEmpty() && !StringUtils.isEmpty(paramJson)) {
                try {
                    paramsList = JsonUtils.fromJsonList(paramJson, ParamJson.class);
                } catch (Exception e) {
                    // On failure paramsList keeps its previous contents, which is the empty
                    // default on a first call.
                    ThrowableExtension.printStackTrace(e);
                }
            }
            return paramsList;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public int getTokenId() {
            return tokenId;
        }

        public void setTokenId(int tokenId) {
            this.tokenId = tokenId;
        }
    }

    /**
     * Every value, counts and money included, is kept as a String, so callers must convert before
     * doing arithmetic; the one-argument constructor sets only buyNumbers.
     */
    public static class ParamJson {
        private String buyNumbers;

        private String giveToken;
        private String tokenMoney;

        public ParamJson() {
        }

        public ParamJson(String buyNumbers) {
            this.buyNumbers = buyNumbers;
        }

        public String getBuyNumbers() {
            return buyNumbers;
        }

        public void setBuyNumbers(String buyNumbers) {
            this.buyNumbers = buyNumbers;
        }

        public String getGiveToken() {
            return giveToken;
        }

        public void setGiveToken(String giveToken) {
            this.giveToken = giveToken;
        }

        public String getTokenMoney() {
            return tokenMoney;
        }

        public void setTokenMoney(String tokenMoney) {
            this.tokenMoney = tokenMoney;
        }

    }
}
