package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.TerminalListRequest;
import com.talnevel.tgb.entity.request.TerminalStatRequest;
import com.talnevel.tgb.entity.response.BatchTranfersTerminalInfo;
import com.talnevel.tgb.entity.response.GetTerminalCountInfo;
import com.talnevel.tgb.entity.response.OwnTerminalType;
import com.talnevel.tgb.entity.response.TerminalInfo;
import com.talnevel.tgb.entity.response.TerminalInfoResponse;
import com.talnevel.tgb.entity.response.TransferHistoryInfo;
import com.talnevel.tgb.entity.response.TransferTerminalResponse;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * 【终端管理】相关API
 *
 */
public interface TerminalService {

    /**
     * 终端列表查询
     *
     *@param pageNum 分页查询页码
     *@param pageSize 分页查询页大小
     *@param data 终端列表查询实体
     */
    void selectTerminalList(TerminalListRequest data, int pageNum, int pageSize,
                                  Function1<? super CallbackDispatcher<CommonResponse<List<TerminalInfo>>>, Unit> response);

    /**
     * 终端列表查询带状态
     *
     *@param pageNum 分页查询页码
     *@param pageSize 分页查询页大小
     *@param data 终端列表查询实体
     */
    void selectTerminalListPage(TerminalListRequest data, int pageNum, int pageSize,
                                  Function1<? super CallbackDispatcher<CommonResponse<List<TerminalInfo>>>, Unit> response);

    /**
     * 终端查询
     *
     * @param data 终端查询请求实体
     * @param  response  Callback Dispatcher
     */
    void selectTerminalStat(TerminalStatRequest data,
            Function1<? super CallbackDispatcher<CommonResponse<TerminalInfoResponse>>, Unit> response);

    /**
     * 终端转移
     * @param  clerk 用户编号
     * @param  terminal 转移终端
     * @param  response  Callback Dispatcher
     */
    void transferTerminal(String userId, String clerk, String password,
                                ArrayList<String> terminal, String remark,
                                Function1<? super CallbackDispatcher<CommonResponse<TransferTerminalResponse>>, Unit> response);

    /**
     * 终端转移记录查询
     * @param  userOrgNo 上级机构编号
     * @param  orgNo 机构编号
     * @param  termId 终端id
     * @param  page 页码
     * @param  pageSize 页面大小
     * @param  response  Callback Dispatcher
     */
    void selectTransferHistory(String userOrgNo, String orgNo, String termId,
                                     int page, int pageSize,
                                     Function1<? super CallbackDispatcher<CommonResponse<List<TransferHistoryInfo>>>, Unit> response);

    /**
     * 终端划拨
     * @param  clerk 用户id
     * @param  userOrgNo 上级机构编号
     * @param  orgNo 下级级机构编号
     * @param  terminalBegin 起始终端编号
     * @param  terminalEnd 结束终端编号
     * @param  password 密码
     * @param  remark 备注
     * @param  response  Callback Dispatcher
     */
    void transferBatchTerminal(String clerk, String userOrgNo, String orgNo,
                                     String terminalBegin, String terminalEnd,
                                     String password, String remark,
                                     Function1<? super CallbackDispatcher<CommonResponse<BatchTranfersTerminalInfo>>, Unit> response);

    /**
     * 统计各用户终端数目
     * @param  clerk 用户编号
     * @param  orgNo 机构编号
     * @param  status 状态
     * @param  termIds 终端编号
     * @param  response  Callback Dispatcher
     */
    void selectTerminalCount(String clerk,
                             String orgNo,
                             String status,
                             String termIds,
                             Function1<? super CallbackDispatcher<CommonResponse<GetTerminalCountInfo>>, Unit> response);

    /**
     * 获取用户所属的终端列表
     * @param  clerkNo 用户编号
     * @param  orgNo 机构编号
     * @param  orderBy 排序
     * @param  flag 标识
     * @param  termIds 终端编号
     * @param  response  Callback Dispatcher
     */
    void selectTerminalsByCondition(String clerkNo,
                                    String orgNo,
                                    String orderBy,
                                    String flag,
                                    String termIds,
                                    Function1<? super CallbackDispatcher<CommonResponse<List<TerminalInfo>>>, Unit> response);

    /**
     * 按状态分页查询终端列表
     */
    void selectTerminalListByStatus(String clerkNo,
                                    String pageNum,
                                    String pageSize,
                                    Function1<? super CallbackDispatcher<CommonResponse<List<TerminalInfo>>>, Unit> response);

    /**
     * 获取当前用户可管理的终端类型
     *
     * @param  orgNo 机构编号
     * @param  clientId 客户端应用系统ID
     * @param  response  Callback Dispatcher
     */
    void getOwnTerminalType(String orgNo,
                            String clientId,
                            Function1<? super CallbackDispatcher<CommonResponse<List<OwnTerminalType>>>, Unit> response);

    /**
     * 终端信息查询
     * @param  termId 终端编号
     * @param  response  Callback Dispatcher
     */
    void queryTerminalInfo(String termId,
                                 Function1<? super CallbackDispatcher<CommonResponse<TerminalInfoResponse>>, Unit> response);




    /**
     * Helpers that fill in omitted arguments before calling the service. Each takes the service,
     * the usual arguments, a bitmask i naming which arguments to replace with defaults, and obj,
     * which must be null.
     */
    final class TerminalServiceDefaults {

        /**
         * Bit value 2 in i selects the second argument, clientId. Example: i = 2 calls
         * getOwnTerminalType(orgNo, "01", response) whatever clientId was; i = 0 passes clientId
         * through unchanged.
         */
        public static void getOwnTerminalType(
                TerminalService terminalService, String orgNo,
                String clientId,
                Function1<? super CallbackDispatcher<CommonResponse<List<OwnTerminalType>>>,
                        Unit> response,
                                              int i, Object obj) {
                // Any non-null obj is rejected with UnsupportedOperationException before the
                // service is reached, so callers must always pass null here.
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOwnTerminalType");
                }
                // Only bit value 2 is read; other bits set in i have no effect on this call.
                terminalService.getOwnTerminalType(orgNo, (i & 2) != 0 ? "01" : clientId, response);
        }

        /**
         * Bit value 0x40 (1 << 6) selects the seventh argument, remark, counting clerk as the
         * first. Example: i = 0x40 sends remark "01"; i = 0 sends the remark given.
         */
        public static void transferBatchTerminal(
                TerminalService terminalService, String clerk, String userOrgNo, String orgNo,
                String terminalBegin, String terminalEnd,
                String password, String remark,
                Function1<? super CallbackDispatcher<CommonResponse<BatchTranfersTerminalInfo>>, Unit> response,
                int i,
                Object obj) {
                // Same rule as above: a non-null obj throws, and no transfer request is made.
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: transferBatchTerminal");
                }
                // All other arguments, password included, are forwarded unchanged; only remark can
                // be replaced.
                terminalService.transferBatchTerminal(clerk, userOrgNo, orgNo,
                                                      terminalBegin, terminalEnd, password, (i & 0x40) != 0 ? "01" : remark,
                                                      response);
        }
    }
}
