/*
 * Declares the view and presenter pair for a paged document list that can also be updated. The
 * presenter receives a request plus a RequestPage. It reports back to the view with that same page
 * number on success or failure, and sends a separate signal once an update completes.
 */
package com.talnevel.tgb.ui.business.home.activity;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.DocumentLibraryRequest;
import com.talnevel.tgb.entity.request.UpdateDocumentLibraryRequest;
import com.talnevel.tgb.entity.response.DocumentLibraryResponse;

import java.util.List;

public interface DocumentLibraryContract {

    interface Presenter {

        /**
         * 下载文件列表
         */
        void loadDocuments(DocumentLibraryRequest data, RequestPage page);

        /**
         * 更新文件
         */
        void updateDocument(UpdateDocumentLibraryRequest data);
    }

    interface View2 extends BaseView {

        /**
         * 展示文件列表
         */
        void showDocuments(CommonResponse<? extends List<DocumentLibraryResponse>> documents, int page);

        /**
         * 获取文件列表失败
         */
        void onDocumentsFailed(int page);

        /**
         * 更新成功
         */
        void onUpdateSucceeded();
    }
}
