package app.core.model;

import app.wxpay.res.pay.PayGoods;

/**
 * One entry of the server's goods list (id, class_id, detail_id, name, price, group_id, days); the
 * chosen one is ordered as it is.
 */
public class GoodsItem extends PayGoods {
	private final int classId;
	private final int detailId;
	private final int groupId;
	private final int days;

	public GoodsItem(int id, int classId, int detailId, String name, int price, int groupId, int days) {
		// id, name and price are kept by PayGoods; the rest stay here, and only days can be read.
		super(id, name, price);
		this.classId = classId;
		this.detailId = detailId;
		this.groupId = groupId;
		this.days = days;
	}

	public int getDays() {
		return days;
	}
}
