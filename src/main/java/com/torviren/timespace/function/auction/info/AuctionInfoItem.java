package com.torviren.timespace.function.auction.info;

/**
 * Head section of an auction product (name and price). The screen adds it without data, so the row shows its fixed layout.
 */
public class AuctionInfoItem {
}
