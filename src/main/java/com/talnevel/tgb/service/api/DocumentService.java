package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.DocumentLibraryRequest;
import com.talnevel.tgb.entity.request.UpdateDocumentLibraryRequest;
import com.talnevel.tgb.entity.response.BannerAdvertisingResponse;
import com.talnevel.tgb.entity.response.DocumentLibraryResponse;
import com.talnevel.tgb.entity.response.HomeAdvertisingResponse;
import com.talnevel.tgb.entity.response.LogisticsTrajectoryResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 文档资料服务接口
 */
public interface DocumentService {

    /**
     * 查询文档库列表
     */
    void queryDocumentLibrary(DocumentLibraryRequest req, RequestPage page, Function1<? super CallbackDispatcher<CommonResponse<List<DocumentLibraryResponse>>>, Unit> response);

    /**
     * 更新文档库
     */
    void updateDocumentLibrary(UpdateDocumentLibraryRequest req, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * 查询物流轨迹
     */
    void getLogisticsTrajectory(Function1<? super CallbackDispatcher<CommonResponse<List<LogisticsTrajectoryResponse>>>, Unit> response);

    /**
     * 获取横幅广告
     */
    void getBannerAdvertising(String bannerType, Function1<? super CallbackDispatcher<CommonResponse<List<BannerAdvertisingResponse>>>, Unit> response);

    /**
     * 获取横幅广告列表
     */
    void getBannerAdvertisingDetail(String bannerId, Function1<? super CallbackDispatcher<CommonResponse<List<BannerAdvertisingResponse>>>, Unit> response);

    /**
     * 获取首页广告
     */
    void getHomeAdvertising(String adType, Function1<? super CallbackDispatcher<CommonResponse<List<HomeAdvertisingResponse>>>, Unit> response);
}
