/*
 * A product entry that also records its model's id.
 */
package cn.calbetor.base.model;

public class CarModeItem extends BaseProduct {
    public long modelid;          // 车型ID;
}
