/*
 * Carries the city picker data as one DataBean holding two lists of the same CityListBean type:
 * the hot cities and the full list. CityListBean is Parcelable, so a picked city can be put into
 * an Intent or Bundle. Its writeToParcel and its Parcel constructor must handle the five fields in
 * the same order.
 */
package com.torviren.timespace.model.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Cities to pick from: the hot ones and all of them.
 */
public class CityListResp extends BaseResp<CityListResp.DataBean> {

    public static class DataBean {
        /**
         * Both lists are null until set, so callers may meet null rather than an empty list.
         */
        private List<CityListBean> isHosCityList;
        private List<CityListBean> allCityList;

        public List<CityListBean> getIsHosCityList() {
            return isHosCityList;
        }

        public void setIsHosCityList(List<CityListBean> isHosCityList) {
            this.isHosCityList = isHosCityList;
        }

        public List<CityListBean> getAllCityList() {
            return allCityList;
        }

        public void setAllCityList(List<CityListBean> allCityList) {
            this.allCityList = allCityList;
        }

        /**
         * isHot is "1" for a hot city.
         */
        public static class CityListBean implements Parcelable {
            private int id;
            private String city;
            private String cityCode;
            private String cityPinYin;
            private String isHot;

            /**
             * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
             * this one is written out for code that builds an empty bean and fills it by setters.
             */
            public CityListBean() {
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getCityPinYin() {
                return cityPinYin;
            }

            public void setCityPinYin(String cityPinYin) {
                this.cityPinYin = cityPinYin;
            }

            public String getIsHot() {
                return isHot;
            }

            public void setIsHot(String isHot) {
                this.isHot = isHot;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order is id, city, cityCode, cityPinYin, isHot, and the Parcel constructor
                // reads back in exactly this order. A new field must be added to both at the same
                // spot, or every later value shifts.
                dest.writeInt(this.id);
                dest.writeString(this.city);
                dest.writeString(this.cityCode);
                dest.writeString(this.cityPinYin);
                dest.writeString(this.isHot);
            }

            protected CityListBean(Parcel in) {
                this.id = in.readInt();
                this.city = in.readString();
                this.cityCode = in.readString();
                this.cityPinYin = in.readString();
                this.isHot = in.readString();
            }

            /**
             * Android looks up this public static CREATOR field to rebuild a CityListBean from a
             * Parcel; newArray returns an array of nulls of the given size.
             */
            public static final Creator<CityListBean> CREATOR = new Creator<CityListBean>() {
                @Override
                public CityListBean createFromParcel(Parcel source) {
                    return new CityListBean(source);
                }

                @Override
                public CityListBean[] newArray(int size) {
                    return new CityListBean[size];
                }
            };
        }
    }
}
