package com.torviren.timespace.function.auction.detail;

/**
 * Detail section of an auction product. The screen adds it without data, so the row shows its fixed layout.
 */
public class AuctionDetailItem {
}
