package com.ly.tool.net.common;

import com.ly.tool.net.BaseDto;
import com.ly.tool.net.DataResponse;
import com.ly.tool.net.common.dto.AccessTokenDto;
import com.ly.tool.net.common.vo.FreeUseCountVO;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Blocking calls: each runs on the calling thread, so call them off the UI thread.
 */
public interface CommonApiService {
    /**
     * 获取百度云 access token
     */
    @POST("/xly/webcloud/baiduyun/access_token")
    DataResponse<String> baiduyunAccessToken(@Body AccessTokenDto dto);

    /**
     * 获取已使用的免费次数
     */
    @POST("/xly/webcloud/user/free_use_count")
    DataResponse<List<FreeUseCountVO>> getUseCount(@Body BaseDto dto);
}
