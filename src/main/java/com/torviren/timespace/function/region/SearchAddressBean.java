/*
 * Parcelable holder for a picked place: name, address, city, coordinate and detail. Parcel data is
 * read by position, so writeToParcel and the Parcel constructor must handle the fields in the same
 * order: name, address, city, point, detail. CREATOR rebuilds instances through that constructor,
 * and newArray only sizes an empty array.
 */
package com.torviren.timespace.function.region;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

public class SearchAddressBean implements Parcelable{

    private String name;//地点名称
    private String address;//地点详细地址
    private String city;//地点所在的城市名
    private LatLonPoint point;
    private String detail;//地点详情

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPoint(LatLonPoint point) {
        this.point = point;
    }


    public SearchAddressBean() {
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.city);
        // The point is nested as its own Parcelable. A null point is written as a null marker and
        // reads back as null.
        dest.writeParcelable(this.point, flags);
        dest.writeString(this.detail);
    }

    public static final Creator<SearchAddressBean> CREATOR = new Creator<SearchAddressBean>() {
        @Override
        public SearchAddressBean createFromParcel(Parcel source) {
            return new SearchAddressBean(source);
        }

        @Override
        public SearchAddressBean[] newArray(int size) {
            return new SearchAddressBean[size];
        }
    };

    protected SearchAddressBean(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        // LatLonPoint's class loader is needed so the nested point can be rebuilt outside the
        // app's default loader.
        this.point = in.readParcelable(LatLonPoint.class.getClassLoader());
        this.detail = in.readString();
    }
}
