/*
 * Pairs a goods-type label with a selection flag, for example to mark which type the user has
 * picked in a list. The no-arg constructor leaves the label null and the flag false.
 */
package com.common.model;

public class GoodType {
    private String goodType;

    private boolean isSelected;

    public GoodType() {
        super();
    }

    public GoodType(String goodType, boolean isSelected) {
        super();
        this.goodType = goodType;
        this.isSelected = isSelected;
    }

    public String getGoodType() {
        return goodType;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    /**
     * Follows the boolean bean pattern, so together with setSelected the property is named
     * selected rather than isSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


}
