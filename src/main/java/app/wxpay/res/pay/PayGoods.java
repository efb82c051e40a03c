package app.wxpay.res.pay;

/**
 * One purchasable VIP product as an order names it: id, name and price.
 */
public class PayGoods {
	/**
	 * Immutable: every field is final and set once by the constructor.
	 */
	private final int goodId;
	private final String name;
	private final float price;

	public PayGoods(int goodId, String name, float price) {
		this.goodId = goodId;
		this.name = name;
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public int getGoodId() {
		return goodId;
	}

	public float getPrice() {
		return price;
	}
}
