/*
 * Drives the document list screen. Each presenter method hands its request to a lazily created
 * document service and registers start, success and error handlers on the callback object. Those
 * handlers update the view. Both methods show a loading indicator on start and close it on both
 * success and error, so any new outcome handler must also close it. The single service instance in
 * serviceLazy is shared by both methods and is built only on first use.
 */
package com.talnevel.tgb.ui.business.home.activity;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.DocumentLibraryRequest;
import com.talnevel.tgb.entity.request.UpdateDocumentLibraryRequest;
import com.talnevel.tgb.service.api.DocumentService;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class DocumentLibraryPresenter extends BasePresenter<DocumentLibraryContract.View2, UenBaseActivity> implements DocumentLibraryContract.Presenter {

    /**
     * A Kotlin Lazy whose factory builds the service on the first getValue call and caches it for
     * every later call.
     */
    private final Lazy serviceLazy;

    @Override
    public void loadDocuments(DocumentLibraryRequest data, final RequestPage page) {

        getDocumentService().queryDocumentLibrary(data, page, callback -> {

            callback.onStart(d -> {
                DocumentLibraryContract.View2 v = getView();
                // getView() can return null, in which case the UI calls are skipped.
                if (v != null)
                    v.showLoading();
                return Unit.INSTANCE;
            });

            callback.onSuccess(t -> {
                DocumentLibraryContract.View2 v = getView();
                if (v != null) {
                    v.closeLoading();
                    // Passing page.getPageNumber() lets the view match this result to the page it
                    // asked for.
                    v.showDocuments(t, page.getPageNumber());
                }
                return Unit.INSTANCE;
            });

            callback.onError(e -> {
                DocumentLibraryContract.View2 v = getView();
                if (v != null) {
                    v.closeLoading();
                    // A null error produces a null toast message rather than the text "null".
                    v.showToast(e == null ? null : e.toString());
                    v.onDocumentsFailed(page.getPageNumber());
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    @Override
    public void updateDocument(UpdateDocumentLibraryRequest data) {

        getDocumentService().updateDocumentLibrary(data, callback -> {

            callback.onStart(d -> {
                DocumentLibraryContract.View2 v = getView();
                if (v != null)
                    v.showLoading();
                return Unit.INSTANCE;
            });

            callback.onSuccess(t -> {
                DocumentLibraryContract.View2 v = getView();
                if (v != null) {
                    v.closeLoading();
                    // Unlike loading, a successful update passes nothing from the response to the
                    // view. A failed update only shows a toast and has no per-page failure
                    // callback.
                    v.onUpdateSucceeded();
                }
                return Unit.INSTANCE;
            });

            callback.onError(e -> {
                DocumentLibraryContract.View2 v = getView();
                if (v != null) {
                    v.closeLoading();
                    v.showToast(e == null ? null : e.toString());
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    private DocumentService getDocumentService() {
        return (DocumentService) serviceLazy.getValue();
    }

    public DocumentLibraryPresenter(DocumentLibraryContract.View2 view, UenBaseActivity activity) {
        super(view, activity);
        serviceLazy = LazyKt.lazy(new DocumentModelFactory(activity));
    }
}
