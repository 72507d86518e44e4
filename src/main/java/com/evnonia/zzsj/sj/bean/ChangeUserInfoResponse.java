/*
 * A reply with no fields beyond succeed and error_desc.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

public class ChangeUserInfoResponse extends BaseResponse {
}
