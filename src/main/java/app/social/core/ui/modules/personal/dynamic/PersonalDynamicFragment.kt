/*
 * Builds one user's post-list query from the parent page's arguments, adding a file type filter
 * when one is given.
 */
package app.social.core.ui.modules.personal.dynamic

import com.evratix.thinksnsplus.modules.dynamic.list.DynamicFragment
import com.evratix.thinksnsplus.modules.home.find.MyFindPersonalPageFragment

/**
 * The posts of the user whose page holds this list (file_type: only posts with such files).
 */
open class PersonalDynamicFragment(private val fileType: String? = null) : DynamicFragment() {
    override fun query(): Map<String, String> {
        val page = requireParentFragment().requireArguments()
        var id = page.getLong(MyFindPersonalPageFragment.PERSONAL_CENTER_ID_KEY)
        // A missing id reads as 0; then the parcelled user is tried, else 0 is sent.
        if (id == 0L) {
            @Suppress("DEPRECATION")
            id = page.getParcelable<com.evratix.thinksnsplus.data.beans.UserInfoBean>(MyFindPersonalPageFragment.PERSONAL_CENTER_DATA_KEY)?.user_id ?: 0L
        }
        // E.g. id 42, fileType "1": type=user, user_id=42, file_type=1.
        return mapOf("type" to "user", "user_id" to id.toString()) + (fileType?.let { mapOf("file_type" to it) } ?: emptyMap())
    }
}
