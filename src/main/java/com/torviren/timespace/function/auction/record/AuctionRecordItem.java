package com.torviren.timespace.function.auction.record;

/**
 * One bid record of an auction product. The screen adds it without data, so the row shows its fixed layout.
 */
public class AuctionRecordItem {
}
