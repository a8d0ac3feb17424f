package com.belbevik.core.player.liveshop;

/**
 * One goods item of a live room: the entries of the shop list and the recommended goods pushed
 * over the live socket.
 */
public class ShoppingBean {

    private String name;
    private String price;//显示价格，不含"¥"
    private String pic;//商品图

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPic() {
        return pic;
    }
}
