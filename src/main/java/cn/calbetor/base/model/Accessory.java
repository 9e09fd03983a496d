/*
 * A product record that adds nothing to BaseProduct's fields.
 */
package cn.calbetor.base.model;

public class Accessory extends BaseProduct{
}
