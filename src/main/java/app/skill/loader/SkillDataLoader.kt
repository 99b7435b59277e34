/*
 * Parses two text assets line by line into model lists, data/biguomiji/miji.txt into
 * AnswerSkillModel and data/falvfagui/falvfagui.txt into StatuteModel. Each line is split on
 * hyphens into title, subtitle, topic id and image path.
 */
package app.skill.loader

import cn.callalin.android.core.utils.AssetUtils
import com.quarador.jiakao.android.skill.model.AnswerSkillModel
import com.quarador.jiakao.android.skill.model.BaseAnswerSkillModel
import com.quarador.jiakao.android.skill.model.StatuteModel

object SkillDataLoader {

    /**
     * 获取秘籍的技能数据
     */
    fun loadMijiSkills(): List<BaseAnswerSkillModel> {
        val list: MutableList<BaseAnswerSkillModel> = ArrayList()

        for (tag in AssetUtils.readLines(null, "data/biguomiji/miji.txt")) {
            // Trailing empty parts are dropped, so "a-b-c-d-" gives four parts, while a hyphen
            // inside any field shifts the later fields.
            val line = tag.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Lines with fewer than four parts are skipped, and parts past the fourth are ignored:
            // "a-b-c-d-e" keeps a through d.
            if (line.size > 3) {
                val skill = AnswerSkillModel().apply {
                    title = line[0]
                    subTitle = line[1]
                    topicId = line[2]
                    imgPath = line[3]
                }
                list.add(skill)
            }
        }

        return list
    }

    /**
     * 获取法规的技能数据
     */
    fun loadStatutes(): List<StatuteModel> {
        val list = ArrayList<StatuteModel>()

        for (tag in AssetUtils.readLines(null, "data/falvfagui/falvfagui.txt")) {
            val line = tag.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Same four-part rule as loadMijiSkills, filling a StatuteModel instead.
            if (line.size > 3) {
                val skill = StatuteModel()
                skill.title = line[0]
                skill.subTitle = line[1]
                skill.topicId = line[2]
                skill.imgPath = line[3]
                list.add(skill)
            }
        }
        return list
    }
}
