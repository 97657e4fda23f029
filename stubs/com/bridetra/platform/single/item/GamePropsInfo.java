// Stand-in for the game platform's item to pay for (a billing service, not rebuilt here).
package com.bridetra.platform.single.item;

public class GamePropsInfo {
    final String propsId;
    final String price;
    final String title;
    String thirdPay;

    public GamePropsInfo(String propsId, String price, String title, String desc) {
        this.propsId = propsId;
        this.price = price;
        this.title = title;
    }

    public void setThirdPay(String thirdPay) {
        this.thirdPay = thirdPay;
    }

    @Override
    public String toString() {
        return "propsId=" + propsId + ", price=" + price + ", title=" + title + ", thirdPay=" + thirdPay;
    }
}
