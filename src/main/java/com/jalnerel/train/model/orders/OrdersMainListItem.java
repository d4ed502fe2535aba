/*
 * Order-list item that Android can pass between components as a Parcelable. The protected
 * constructor rebuilds an instance by reading a Parcel field by field, and writeToParcel writes
 * the same fields in the same order, so together they form one positional format with no field
 * names or tags. Nested objects and lists are handed to their own Parcelable code through a class
 * loader or a CREATOR. CREATOR is the entry point Android uses to reach the constructor when
 * unmarshalling.
 */
package com.jalnerel.train.model.orders;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.category.CategoryModelOne;
import com.jalnerel.train.model.enterprise_recruit.LoginPersonalData;
import com.jalnerel.train.model.enterprise_recruit.Share;
import com.jalnerel.train.model.needs.SendTemplateItemModel;
import com.jalnerel.train.model.recruit.Address;

import java.util.ArrayList;

/**
 * The Parcel constructor below is the only constructor; the public fields can also be assigned
 * directly after construction.
 */
public class OrdersMainListItem implements Parcelable {


    /**
     * Reads values strictly in write order because the Parcel holds no names: a type or position
     * mismatch shifts every later read. For example, reading distance with readLong would consume
     * both distance and price.
     */
    protected OrdersMainListItem(Parcel in) {
        // readParcelable returns null when the writer stored a null, so share and the other nested
        // objects may be null after unmarshalling.
        share = in.readParcelable(Share.class.getClassLoader());
        category_id = in.readInt();
        id = in.readInt();
        no = in.readString();
        status = in.readInt();
        distance = in.readInt();
        price = in.readInt();
        price_fixed = in.readInt();
        price_type = in.readInt();
        pay_modify = in.readInt();
        remark = in.readString();
        // Both times are read as longs to match writeLong; the values pass through unchanged, with
        // no conversion.
        service_time = in.readLong();
        service_end_time = in.readLong();
        attachment = in.readParcelable(Attachment.class.getClassLoader());
        attachment_count = in.readInt();
        user = in.readParcelable(LoginPersonalData.class.getClassLoader());
        service_user = in.readParcelable(LoginPersonalData.class.getClassLoader());
        demand_user = in.readParcelable(LoginPersonalData.class.getClassLoader());
        my_role = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given a null list, and
        // otherwise builds each element with Bargain.CREATOR, so these list fields can be null as
        // well as empty.
        bargains = in.createTypedArrayList(Bargain.CREATOR);
        bargain_selected = in.readParcelable(Bargain.class.getClassLoader());
        bargain_my = in.readParcelable(Bargain.class.getClassLoader());
        category = in.readParcelable(CategoryModelOne.class.getClassLoader());
        data = in.createTypedArrayList(SendTemplateItemModel.CREATOR);
        service_progress_count = in.readInt();
        pay_history = in.createTypedArrayList(PayHistory.CREATOR);
        close_by_me = in.readInt();
        is_favorite = in.readInt();
        pay_online_must = in.readInt();
        service_type = in.readInt();
        area_data = in.readParcelable(Address.class.getClassLoader());
        is_company = in.readInt();
        // dispatch_error is the last field on both sides. New fields are safest appended after it in
        // both methods together.
        fee_scale = in.readString();
        dispatch_error = in.readInt();
    }

    /**
     * Android calls createFromParcel with a Parcel positioned at this object's data, and newArray
     * when it needs a typed array of a given size; both only delegate.
     */
    public static final Creator<OrdersMainListItem> CREATOR = new Creator<OrdersMainListItem>() {
        @Override
        public OrdersMainListItem createFromParcel(Parcel in) {
            return new OrdersMainListItem(in);
        }

        @Override
        public OrdersMainListItem[] newArray(int size) {
            return new OrdersMainListItem[size];
        }
    };

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them, which differs from the
     * declaration order below (category is declared early but written after bargain_my). Keep the
     * Parcel order in sync, not the declaration order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is passed unchanged to every nested writeParcelable call.
        parcel.writeParcelable(share, i);
        parcel.writeInt(category_id);
        parcel.writeInt(id);
        parcel.writeString(no);
        parcel.writeInt(status);
        parcel.writeInt(distance);
        parcel.writeInt(price);
        parcel.writeInt(price_fixed);
        parcel.writeInt(price_type);
        parcel.writeInt(pay_modify);
        parcel.writeString(remark);
        parcel.writeLong(service_time);
        parcel.writeLong(service_end_time);
        parcel.writeParcelable(attachment, i);
        parcel.writeInt(attachment_count);
        parcel.writeParcelable(user, i);
        parcel.writeParcelable(service_user, i);
        parcel.writeParcelable(demand_user, i);
        parcel.writeInt(my_role);
        // writeTypedList writes the size and then each element without its class name, which is
        // why the reader must name Bargain.CREATOR explicitly.
        parcel.writeTypedList(bargains);
        parcel.writeParcelable(bargain_selected, i);
        parcel.writeParcelable(bargain_my, i);
        parcel.writeParcelable(category, i);
        parcel.writeTypedList(data);
        parcel.writeInt(service_progress_count);
        parcel.writeTypedList(pay_history);
        parcel.writeInt(close_by_me);
        parcel.writeInt(is_favorite);
        parcel.writeInt(pay_online_must);
        parcel.writeInt(service_type);
        parcel.writeParcelable(area_data,i);
        parcel.writeInt(is_company);
        parcel.writeString(fee_scale);
        parcel.writeInt(dispatch_error);
    }

    /**
     * 此订单列表共用bean类
     * share                分享信息
     * category_id          订单类型id
     * id                   订单id
     * no                   订单编号
     * status               订单状态
     * distance             两地距离差距
     * price                订单价格
     * price_fixed          固定价格
     * price_type           价格类型
     * remark               订单详情
     * service_time         上门时间
     * service_end_time     服务终止时间
     * attachment           附带需求信息文件
     * user                 需求发布者用户信息
     * service_user         服务者用户信息
     * demand_user          需求用户信息
     * attachment_count     需求文件数量
     * my_role              我的角色
     * bargains             竞标列表
     * service_progress_count   是否有进展通知
     * close_by_me              是否我关闭的
     * bargain_selected     胜出竞标
     * bargain_my           我的竞标
     * category             订单类型信息
     * data                 订单文本信息
     * pay_history          与我有关交易流水
     * is_favorite          是否是关注
     */
    public Share share;
    /**
     * category_id is a separate int, parceled apart from the category object; neither value is
     * derived from the other here.
     */
    public int category_id;
    public CategoryModelOne category;
    public int id;
    public String no;
    public int status;
    public int distance;
    public int price;
    /**
     * Declared together, but parceled one after another in the order price_fixed, price_type,
     * pay_modify.
     */
    public int price_fixed, price_type, pay_modify;
    public String remark;
    public long service_time;
    public long service_end_time;
    public ArrayList<SendTemplateItemModel> data;
    public Attachment attachment;
    public int attachment_count;
    public LoginPersonalData user;
    public LoginPersonalData service_user;
    public LoginPersonalData demand_user;
    public int my_role;
    public ArrayList<Bargain> bargains;
    public Bargain bargain_selected;
    public Bargain bargain_my;
    public int service_progress_count;
    public ArrayList<PayHistory> pay_history;
    public int close_by_me;
    public int is_favorite;
    public int pay_online_must;
    public int service_type;
    public Address area_data;
    public int is_company;
    public String fee_scale;
    public int dispatch_error;
}
