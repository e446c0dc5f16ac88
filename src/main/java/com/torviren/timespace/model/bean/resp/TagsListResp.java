/*
 * Response whose payload is a plain list of TagRespBean entries.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

public class TagsListResp extends BaseResp<List<TagRespBean>> {
}
