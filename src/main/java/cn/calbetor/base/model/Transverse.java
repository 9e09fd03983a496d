package cn.calbetor.base.model;

public class Transverse extends BaseProduct {
    public long merchantid;         //商家ID
}
