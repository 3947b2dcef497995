/*
 * Immutable price built from a prefix, a value, a postfix and a discount, plus the raw value as it
 * was before NaN handling.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * A Base Data Model to represent Price which consists of
 * a combination of Prefix<br><b>Value</b><br>Postfix
 */
public class PriceModel implements Serializable{
	private static final long serialVersionUID = 1534204800L;

	private final String mPrefix;
	private final double mValue;
	private final String mPostfix;
    private final double mDiscount;
    private final double actualValue;

	public final String getPostfix() {
		return mPostfix;
	}

	public final String getPrefix() {
		return mPrefix;
	}

    public final double getValue() {
        return mValue;
    }

    public final double getActualValue() {
        return actualValue;
    }

    public final double getDiscount() {
        return mDiscount;
    }

    /**
     * Copies all five fields from copy, which must not be null.
     */
    public PriceModel(PriceModel copy) {
        mPrefix = copy.mPrefix;
        mValue = copy.mValue;
        mPostfix = copy.mPostfix;
        mDiscount = copy.mDiscount;
        actualValue = copy.actualValue;
    }

    /**
     * Delegates to the four-argument constructor with a discount of zero, so getDiscount returns
     * 0.0.
     */
    public PriceModel(String prefix, String postfix, double value) {
        this(value, 0.0d, prefix, postfix);
    }
	
	public PriceModel(double value, double discount, String prefix, String postfix) {
		mPrefix = prefix;
		// A NaN value is stored as 0 here, while actualValue keeps the raw argument. Example:
		// value NaN gives getValue 0.0 and getActualValue NaN.
		mValue = !Double.isNaN(value) ? value : 0;
		mPostfix = postfix;
        mDiscount = discount;
        actualValue = value;
	}

	/**
	 * Lists prefix, value, postfix and discount; actualValue is not included.
	 */
	@Override
	public final String toString() {
		return "PriceModel{"
			+ "mPrefix='" + mPrefix + '\''
			+ ", mValue=" + mValue
			+ ", mPostfix='" + mPostfix + '\''
            + ", mDiscount=" + mDiscount
			+ '}';
	}
}
