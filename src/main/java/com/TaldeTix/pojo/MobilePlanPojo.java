/*
 * Holds the five values of one plan as text, so price and length must be parsed before any
 * arithmetic. Every field has a getter and a setter, and each stays null until it is set.
 */
package com.TaldeTix.pojo;

/**
 * One membership plan of get_plans.mobileapp.php.
 */
public class MobilePlanPojo {
    private String id, plan_desc, default_plan, price, length;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlan_desc() {
        return plan_desc;
    }

    public void setPlan_desc(String plan_desc) {
        this.plan_desc = plan_desc;
    }

    public String getDefault_plan() {
        return default_plan;
    }

    public void setDefault_plan(String default_plan) {
        this.default_plan = default_plan;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }
}
