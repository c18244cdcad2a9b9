package com.evratix.baseproject.share.activity

import java.io.Serializable

/**
 * A diagnose report shared into a post: its page and its preview picture.
 */
class ShareReportBean(val report_url: String, val preview_url: String) : Serializable
