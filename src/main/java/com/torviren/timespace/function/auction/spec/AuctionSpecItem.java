package com.torviren.timespace.function.auction.spec;

/**
 * Specification section of an auction product. The screen adds it without data, so the row shows its fixed layout.
 */
public class AuctionSpecItem {
}
