// Stand-in for the RuStore review SDK (see RuStoreReviewManager.kt): the handle of a granted review flow.
package ru.rustore.sdk.review.model

class ReviewInfo
