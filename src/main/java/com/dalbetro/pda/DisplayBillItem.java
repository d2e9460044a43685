/*
 * Describes one bill line for display: product identity and names, quantity, prices, tax, kitchen
 * and chef ids, cooking progress counts, topics and ordering details. It has no Lombok annotation,
 * so equality is by identity and toString is Object's. Its copy constructor builds a new item from
 * an existing one, copying most fields but leaving some at their defaults. The hand-written
 * accessors store and return fields without computing any value.
 */
package com.dalbetro.pda;

import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * None of the fields is transient. Serializing an item therefore needs any ItemTopics in topics,
 * and any ProductsData in list or data1, to be serializable as well.
 */
public class DisplayBillItem implements Serializable {
	private static final long serialVersionUID = 1537402844776823455L;
	private Long id;
	private Long productId;
	private String productName;
	private String displayName;
	private String productCode;
	/**
	 * Quantity is a Double, so a fractional amount such as 0.5 can be stored. It has no default
	 * and reads null until it is set.
	 */
	private Double itemQuantity;
	private Double price;
	private Integer orderId;
	private Date createTime;
	private Double total;
	private Long billId;
	private Boolean like;
	private int starCount;
	private Boolean takeAway;
	private String cookedStatus;
	private Long kitchenId;
	private String description;
	private Boolean status;
	private Long chefId;
	/**
	 * Tax, productPrice and taxAmount start at 0 instead of null, so they can be unboxed before
	 * any setter runs. Nothing here derives taxAmount or total from price, quantity and tax.
	 */
	private Double tax = 0d;
	private Double productPrice = 0d;
	private Double taxAmount = 0d;
	private Boolean printed;
	/**
	 * Topics starts as an empty list, but setTopics and the copy constructor can replace it with
	 * another list, or with null.
	 */
	private List<ItemTopics> topics = new ArrayList<>();
	/**
	 * The three cooking counts start at 0. The copy constructor does not copy them, so every copy
	 * begins with all three at 0.
	 */
	private Integer pendingCount = 0;
	private Integer cookingCount = 0;
	private Integer cookedCount = 0;
	private String itemId;
	private Integer itemPriority;
	private ItemPosition itemPosition;
	private String reason;
	private Boolean variant;
	/**
	 * The copy constructor skips list and data1, so in a copy both are null.
	 */
	private List<ProductsData> list;
	ProductsData data1;
	private String regionalDisplayName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public Double getItemQuantity() {
		return itemQuantity;
	}

	public void setItemQuantity(Double itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Double getTotal() {
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public Long getBillId() {
		return billId;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}

	public Boolean getLike() {
		return like;
	}

	public void setLike(Boolean like) {
		this.like = like;
	}

	public Boolean getTakeAway() {
		return takeAway;
	}

	public void setTakeAway(Boolean takeAway) {
		this.takeAway = takeAway;
	}

	public String getCookedStatus() {
		return cookedStatus;
	}

	public void setCookedStatus(String cookedStatus) {
		this.cookedStatus = cookedStatus;
	}

	public Long getKitchenId() {
		return kitchenId;
	}

	public void setKitchenId(Long kitchenId) {
		this.kitchenId = kitchenId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getChefId() {
		return chefId;
	}

	public void setChefId(Long chefId) {
		this.chefId = chefId;
	}

	public Double getTax() {
		return tax;
	}

	public void setTax(Double tax) {
		this.tax = tax;
	}

	/**
	 * Leaves every field at its declared default: the counts, starCount and the tax values at 0,
	 * topics as an empty list, and the rest null.
	 */
	public DisplayBillItem() {
	}

	/**
	 * Copies field by field through obj's getters, so obj must be non-null or the first call
	 * throws NullPointerException. References are shared, not cloned: the copy's topics is the
	 * same list object as obj's and createTime is the same Date, so a change to either shows in
	 * both. Like, starCount, printed, the three counts, list and data1 are not copied and keep
	 * their defaults.
	 */
	public DisplayBillItem(DisplayBillItem obj) {
		this.id = obj.getId();
		this.productId = obj.getProductId();
		this.productName = obj.getProductName();
		this.displayName = obj.getDisplayName();
		this.productCode = obj.getProductCode();
		this.itemQuantity = obj.getItemQuantity();
		this.price = obj.getPrice();
		this.orderId = obj.getOrderId();
		this.createTime = obj.getCreateTime();
		this.total = obj.getTotal();
		this.billId = obj.getBillId();
		this.takeAway = obj.getTakeAway();
		this.cookedStatus = obj.getCookedStatus();
		this.kitchenId = obj.getKitchenId();
		this.description = obj.getDescription();
		this.status = obj.getStatus();
		this.chefId = obj.getChefId();
		this.topics = obj.getTopics();
		this.tax = obj.getTax();
		this.productPrice = obj.getProductPrice();
		this.taxAmount = obj.getTaxAmount();
		this.itemId = obj.getItemId();
		this.itemPriority = obj.getItemPriority();
		this.itemPosition = obj.getItemPosition();
		this.reason = obj.getReason();
		this.variant = obj.getVariant();
		this.regionalDisplayName = obj.getRegionalDisplayName();

	}

	public Double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(Double productPrice) {
		this.productPrice = productPrice;
	}

	public Double getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(Double taxAmount) {
		this.taxAmount = taxAmount;
	}

	public List<ItemTopics> getTopics() {
		return topics;
	}

	public void setTopics(List<ItemTopics> topics) {
		this.topics = topics;
	}

	public Integer getCookedCount() {
		return cookedCount;
	}

	public Integer getCookingCount() {
		return cookingCount;
	}

	public Integer getPendingCount() {
		return pendingCount;
	}

	public void setCookedCount(Integer cookedCount) {
		this.cookedCount = cookedCount;
	}

	public void setCookingCount(Integer cookingCount) {
		this.cookingCount = cookingCount;
	}

	public void setPendingCount(Integer pendingCount) {
		this.pendingCount = pendingCount;
	}

	/**
	 * StarCount is a primitive int, so it reads 0 rather than null when it was never set.
	 */
	public int getStarCount() {
		return starCount;
	}

	public void setStarCount(int starCount) {
		this.starCount = starCount;
	}

	public Boolean getPrinted() {
		return printed;
	}

	public void setPrinted(Boolean printed) {
		this.printed = printed;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public Integer getItemPriority() {
		return itemPriority;
	}

	public void setItemPriority(Integer itemPriority) {
		this.itemPriority = itemPriority;
	}

	public ItemPosition getItemPosition() {
		return itemPosition;
	}

	public void setItemPosition(ItemPosition itemPosition) {
		this.itemPosition = itemPosition;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Boolean getVariant() {
		return variant;
	}

	public void setVariant(Boolean variant) {
		this.variant = variant;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getRegionalDisplayName() {
		return regionalDisplayName;
	}

	public void setRegionalDisplayName(String regionalDisplayName) {
		this.regionalDisplayName = regionalDisplayName;
	}

}
