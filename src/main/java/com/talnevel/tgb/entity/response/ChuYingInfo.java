/*
 * Holds a mutable title, a stage-detail object and a flag for whether the detail has been opened;
 * each field can be replaced through its setter, and nothing is checked for null.
 */
package com.talnevel.tgb.entity.response;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChuYingInfo {

	/**
	 * 标题描述
	 */
	private ChuYingActivityResponse title;

	/**
	 * 详情
	 */
	private ChuYingStageInfoResponse detail;

	/**
	 * 是否点击查看了详情
	 */
	private boolean showDetail;

	public ChuYingInfo(ChuYingActivityResponse title, ChuYingStageInfoResponse detail, boolean showDetail) {
		this.title = title;
		this.detail = detail;
		this.showDetail = showDetail;
	}

	// showDetail falls back to false when bit 4 of the mask is set
	public ChuYingInfo(ChuYingActivityResponse title, ChuYingStageInfoResponse detail, boolean showDetail, int mask,
			DefaultConstructorMarker marker) {
		// Only the value-4 bit is tested, and title and detail always pass through unchanged; for
		// example a mask of 4 or 5 gives false, while a mask of 1 keeps the given showDetail.
		this(title, detail, (mask & 4) != 0 ? false : showDetail);
	}

	public final ChuYingStageInfoResponse getDetail() {
		return detail;
	}

	public final boolean getShowDetail() {
		return showDetail;
	}

	public final ChuYingActivityResponse getTitle() {
		return title;
	}

	public final void setDetail(ChuYingStageInfoResponse detail) {
		this.detail = detail;
	}

	public final void setShowDetail(boolean showDetail) {
		this.showDetail = showDetail;
	}

	public final void setTitle(ChuYingActivityResponse title) {
		this.title = title;
	}
}
