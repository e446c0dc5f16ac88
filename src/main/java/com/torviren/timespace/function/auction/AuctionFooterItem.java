package com.torviren.timespace.function.auction;

/**
 * Last row of the auction detail list. The screen adds it without data, so the row shows its fixed layout.
 */
public class AuctionFooterItem {
}
