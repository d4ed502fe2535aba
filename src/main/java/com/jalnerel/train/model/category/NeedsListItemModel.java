/*
 * One entry in the demand list. It holds price fields, a service time window, the publishing user
 * and the assigned service user, the bargains and the selected bargain, plus status and role codes
 * that callers can compare against the two status constants below.
 */
package com.jalnerel.train.model.category;

import com.jalnerel.train.model.enterprise_recruit.LoginPersonalData;
import com.jalnerel.train.model.orders.Bargain;

import java.util.List;

/**
 * 0 | 关闭 | close
 * -2 | 流标 | overtime
 */
public class NeedsListItemModel {
    public int id;
    public int distance;
    /**
     * Declared as BaseCategoryModel, so through this field callers see only the base category
     * fields.
     */
    public BaseCategoryModel category;
    public int price;
    public int price_fixed;
    public int price_type;
    public String remark;
    public long service_time;
    public long service_end_time;
    public SubmitMediaModel attachment;
    public int attachment_count; // 附件个数
    public LoginPersonalData user;
    public LoginPersonalData service_user;
    public List<Bargain> bargains;
    public Bargain bargain_selected;
    public int my_role; // 1_雇方;2_服务方;特殊值-1.待议(详见"status=0")
    public int status;
    public int is_company; // 0_个人;1_单位

    /**
     * Named codes for status: STATUS_CLOSE equals 0 and STATUS_OVERTIME equals -2, as in the class
     * comment. Other status values have no constant here.
     */
    public static final int STATUS_CLOSE = 0;
    public static final int STATUS_OVERTIME = -2;


    @Override
    public String toString() {
        return "NeedsListItemModel{" +
                "id=" + id +
                ", distance=" + distance +
                ", category=" + category +
                ", price=" + price +
                ", price_fixed=" + price_fixed +
                ", price_type=" + price_type +
                ", remark='" + remark + '\'' +
                ", service_time=" + service_time +
                ", service_end_time=" + service_end_time +
                ", attachment=" + attachment +
                ", attachment_count=" + attachment_count +
                ", user=" + user +
                ", service_user=" + service_user +
                ", bargains=" + bargains +
                ", bargain_selected=" + bargain_selected +
                ", my_role=" + my_role +
                ", status=" + status +
                ", is_company=" + is_company +
                '}';
    }
}
