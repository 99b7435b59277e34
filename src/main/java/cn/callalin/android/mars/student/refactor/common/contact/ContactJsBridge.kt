package cn.callalin.android.mars.student.refactor.common.contact

import android.Manifest
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.ContactsContract.CommonDataKinds.Phone
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.PermissionUtils
import cn.callalin.android.core.webview.core.JsBridge
import cn.callalin.android.mars.student.refactor.business.bind.model.ContactItem
import com.alibaba.fastjson.JSON

class ContactJsBridge(spaceName: String, val context: Context) : JsBridge(spaceName) {

    init {
        registerHandler("getContact", ContactListHandler(this.context))
    }

    class ContactListHandler(val context: Context) : JsBridge.JsHandler {

        private val projection = arrayOf(Phone._ID, Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, "sort_key")
        
        private val orderBy = "sort_key COLLATE LOCALIZED asc"
        
        private val avatarIdIndex: Int = 1
        private val nameIndex: Int = 2
        private val phoneIndex: Int = 3
        private val sortKeyIndex: Int = 4
        
        override fun call(params: Map<String, String>?): String {
            val result = ArrayList<ContactItem>()
            try {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !PermissionUtils.hasPermission(Manifest.permission.READ_CONTACTS)) {
                    JsBridge.failure("获取通讯录数据失败", 0)
                } else {
                    JsBridge.success(readContacts(result), null)
                }
            } catch (e: Exception) {
                Logger.e("默认替换", e.message)
            }

            return JsBridge.failure("获取通讯录数据失败", 0)
        }

        private fun readContacts(result: ArrayList<ContactItem>): String {
            val contacts: String

            val contactUri = Phone.CONTENT_URI
            val cursor = context.getContentResolver().query(
                        contactUri, projection, null, null, orderBy)

            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    addContactItem(cursor, result)
                }
                cursor.close()
                contacts = JSON.toJSONString(result)
            } else {
                cursor?.close()
                MainThreadUtils.toast("没有读取到通讯录信息，请检查通讯录权限！")
                contacts = JSON.toJSONString(result)
            }
            return contacts
        }

        private fun addContactItem(cursor: Cursor, result: ArrayList<ContactItem>) {
            val contactItem = ContactItem()
            contactItem.avatarId = cursor.getLong(avatarIdIndex)
            contactItem.name = cursor.getString(nameIndex)
            contactItem.phone = cursor.getString(phoneIndex)
            contactItem.sortKey = cursor.getString(sortKeyIndex)
            contactItem.isChecked = false
            if (contactItem.name != null) {
                contactItem.name = contactItem.name.trim { it <= ' ' }
                if (contactItem.name.contains("-")) {
                    contactItem.name = contactItem.name.replace("-".toRegex(), "")
                }
            }
            if (contactItem.phone != null) {
                contactItem.phone = contactItem.phone.replace(" ".toRegex(), "")
                // drop the country code prefix
                if (contactItem.phone.startsWith("+86")) {
                    contactItem.phone = contactItem.phone.substring(3)
                }
                if (contactItem.phone.contains("-")) {
                    contactItem.phone = contactItem.phone.replace("-".toRegex(), "")
                }
            }
            result.add(contactItem)
        }
    }
}
