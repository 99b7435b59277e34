/*
 * Turns two JiaXiaoDetail objects into a flat list of SchoolPkDetailModel rows for a side-by-side
 * school comparison, where slot 1 of each row holds school A and slot 2 school B. buildComparison
 * calls the section builders in a fixed order, and each appends a title row and its data rows to
 * the shared list. The order is header, basic info, evaluation labels, training figures (dropped
 * entirely when empty), class types (only when either school has courses) and a final share row.
 * The share row's callback uses the scroll view given to the constructor to save an image.
 */
package cn.callalin.android.mars.student.refactor.business.school.handler

import android.util.SparseArray
import app.booking.EventStatistics
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel
import cn.callalin.android.mars.student.refactor.business.school.model.Course
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkDetailModel
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils
import cn.callalin.android.mars.student.refactor.common.view.SaveBitmapScrollView
import school.LetterOrderComparator
import java.util.TreeSet

class SchoolComparisonBuilder(val scrollView: SaveBitmapScrollView) {

    /**
     * These are indices into the two-slot label arrays built in addEvaluationInfo: slot 0 holds
     * school A and slot 1 holds school B.
     */
    private val left = 0
    private val right = 1
    /**
     * Maps the label ids compared in the evaluation section to their row titles; labels with other
     * ids are not shown. SparseArray keeps its keys sorted, so the rows come out in id order 1, 2,
     * 3, 5, 6, 7.
     */
    private val labelNames = SparseArray<String>()

    init {
        labelNames.put(1, "规模大")
        labelNames.put(2, "拿本快")
        labelNames.put(3, "接送")
        labelNames.put(5, "约课方便")
        labelNames.put(6, "自有考场")
        labelNames.put(7, "收费透明")
    }

    fun buildComparison(jiaXiaoDetailA: JiaXiaoDetail, jiaXiaoDetailB: JiaXiaoDetail): List<SchoolPkDetailModel> {
        val modelList = ArrayList<SchoolPkDetailModel>()
        modelList.add(SchoolPkDetailModel.create(SchoolPkDetailModel.typeHeader()))

        // 基本信息
        addBasicInfo(jiaXiaoDetailA, jiaXiaoDetailB, modelList)

        // 评价信息
        addEvaluationInfo(jiaXiaoDetailA, jiaXiaoDetailB, modelList)

        // 培训信息
        addTrainingInfo(jiaXiaoDetailA, jiaXiaoDetailB, modelList)

        // 班型信息
        if (CollectionUtils.isNotEmpty(jiaXiaoDetailA.getCourses()) || CollectionUtils.isNotEmpty(jiaXiaoDetailB.getCourses())) {
            // The class-type section, title included, is added only when at least one school has
            // courses.
            addClassTypeInfo(jiaXiaoDetailA, jiaXiaoDetailB, modelList)
        }

        modelList.add(createShareItem())

        return modelList
    }

    private fun createShareItem(): SchoolPkDetailModel {
        val shareModel = SchoolPkDetailModel.create(SchoolPkDetailModel.typeShare())
        // The callback runs later, when the share row is used; it records the event and then calls
        // saveImageWithPermission(true) on the scroll view.
        shareModel.setShareFun {
            EventStatistics.recordEvent("jiaxiao201605", "驾校对比-保存图片")
            scrollView.saveImageWithPermission(true)
        }
        return shareModel
    }

    private fun addBasicInfo(
            jiaXiaoDetailA: JiaXiaoDetail,
            jiaXiaoDetailB: JiaXiaoDetail,
            modelList: ArrayList<SchoolPkDetailModel>
    ) {
        val basicSeparator = SchoolPkDetailModel.create(SchoolPkDetailModel.typeTitle())
        basicSeparator.setTitle("— 基本信息 —")
        modelList.add(basicSeparator)

        // Rank rows and distance rows are both flagged with setReverse(true); the other numeric
        // rows are not.
        val rankModel = createFloatItem(jiaXiaoDetailA.getCityRank().toFloat(), jiaXiaoDetailB.getCityRank().toFloat(), "排名")
        rankModel.setReverse(true)
        modelList.add(rankModel)

        val indexA = getCityIndex(jiaXiaoDetailA)
        val indexB = getCityIndex(jiaXiaoDetailB)
        // getCityIndex maps a missing index to 0, so the scale row appears when either school has
        // a non-zero city index. For example, 0 and 35 still shows a row, but 0 and 0 hides it.
        if (indexA != 0 || indexB != 0) {
            modelList.add(createFloatItem(indexA.toFloat(), indexB.toFloat(), "规模指数"))
        }
        // Unlike the other rows, distance needs both values above zero; if either school has no
        // distance, the row is skipped.
        if (jiaXiaoDetailA.getDistance() > 0 && jiaXiaoDetailB.getDistance() > 0) {
            val item = createDistanceItem(jiaXiaoDetailA.getDistance().toFloat(), jiaXiaoDetailB.getDistance().toFloat(), "距离")
            item.setReverse(true)
            modelList.add(item)
        }
        // The score row carries both the numbers and their Float text, so a score of 4 is shown as
        // "4.0".
        modelList.add(createScoreItem(jiaXiaoDetailA.getScore().toFloat(), jiaXiaoDetailB.getScore().toFloat(), "评分"))
    }

    /**
     * Fills only the two float values and the title; the text fields stay unset.
     */
    private fun createFloatItem(scoreA: Float, scoreB: Float, title: String): SchoolPkDetailModel {
        val scoreItemA = SchoolPkDetailModel.create(SchoolPkDetailModel.typeInfo())
        scoreItemA.setInfoFloat1(scoreA)
        scoreItemA.setInfoFloat2(scoreB)
        scoreItemA.setTitle(title)
        return scoreItemA
    }

    private fun getCityIndex(jiaXiaoDetail: JiaXiaoDetail): Int {
        return jiaXiaoDetail.getIndex()?.cityIndex ?: 0
    }

    private fun createScoreItem(scoreA: Float, scoreB: Float, title: String): SchoolPkDetailModel {
        val scoreItemA = SchoolPkDetailModel.create(SchoolPkDetailModel.typeInfo())
        scoreItemA.setInfoFloat1(scoreA)
        scoreItemA.setInfoFloat2(scoreB)
        scoreItemA.setTitle(title)
        scoreItemA.setInfo1(scoreA.toString())
        scoreItemA.setInfo2(scoreB.toString())
        return scoreItemA
    }

    private fun createDistanceItem(distanceA: Float, distanceB: Float, title: String): SchoolPkDetailModel {
        val model = SchoolPkDetailModel.create(SchoolPkDetailModel.typeInfo())
        model.setInfoFloat1(distanceA)
        model.setInfoFloat2(distanceB)
        model.setTitle(title)
        // The text comes from TextFormatUtils.formatDistance, while the raw floats stay in the
        // float fields.
        val distanceToStringA = TextFormatUtils.formatDistance(distanceA.toDouble())
        val distanceToStringB = TextFormatUtils.formatDistance(distanceB.toDouble())
        model.setInfo1(distanceToStringA)
        model.setInfo2(distanceToStringB)
        return model
    }

    private fun addEvaluationInfo(
            jiaXiaoDetailA: JiaXiaoDetail,
            jiaXiaoDetailB: JiaXiaoDetail,
            modelList: ArrayList<SchoolPkDetailModel>
    ) {
        val evaluationSeparator = SchoolPkDetailModel.create(SchoolPkDetailModel.typeTitle())
        evaluationSeparator.setTitle("— 评价信息 —")
        modelList.add(evaluationSeparator)

        // Each label id gets a two-slot array, filled from A into slot left and from B into slot
        // right; an id that a school lacks keeps null in its slot. mutableMapOf keeps insertion
        // order, so the rows follow the sorted label ids.
        val labelModelMap = mutableMapOf<Int, Array<LabelModel?>>()
        for (i in 0 until labelNames.size()) {
            val labelKey = labelNames.keyAt(i)
            labelModelMap[labelKey] = arrayOfNulls(2)
        }
        val jiaXiaoALabels = jiaXiaoDetailA.getLabels()
        // Level-one labels are appended to the list returned by getLabels, so the loop below walks
        // both kinds. A label whose id is not in labelNames finds no array and is ignored, and a
        // later label with the same id overwrites an earlier one.
        jiaXiaoALabels.addAll(jiaXiaoDetailA.getLevel1Labels())
        for (label in jiaXiaoDetailA.getLabels()) {
            labelModelMap[label.label]?.set(left, label)
        }
        val jiaXiaoBLabels = jiaXiaoDetailB.getLabels()
        jiaXiaoBLabels.addAll(jiaXiaoDetailB.getLevel1Labels())
        for (label in jiaXiaoDetailB.getLabels()) {
            labelModelMap[label.label]?.set(right, label)
        }
        for (labelModelArray in labelModelMap) {
            val labelItem = SchoolPkDetailModel.create(SchoolPkDetailModel.typeLabel())
            labelItem.setLabelModel1(labelModelArray.value[left])
            labelItem.setLabelModel2(labelModelArray.value[right])
            labelItem.setTitle(labelNames.get(labelModelArray.key))
            modelList.add(labelItem)
        }

        // Because labelNames is not empty, the last row here is a label row, and it is flagged as
        // the end of the section.
        if (CollectionUtils.isNotEmpty(modelList)) {
            val model = modelList[modelList.size - 1]
            if (model.getType() == SchoolPkDetailModel.typeLabel()) {
                model.setLast(true)
            }
        }
    }

    private fun addTrainingInfo(
            jiaXiaoDetailA: JiaXiaoDetail,
            jiaXiaoDetailB: JiaXiaoDetail,
            modelList: ArrayList<SchoolPkDetailModel>
    ) {
        // Rows go into a temporary list first so the section title can be prepended only when at
        // least one row exists; each count row needs a positive value for at least one school.
        val tempList = ArrayList<SchoolPkDetailModel>()
        addPassRateItems(jiaXiaoDetailA, jiaXiaoDetailB, tempList)
        if (jiaXiaoDetailA.getStudentCount() > 0 || jiaXiaoDetailB.getStudentCount() > 0) {
            tempList.add(createFloatItem(jiaXiaoDetailA.getStudentCount().toFloat(), jiaXiaoDetailB.getStudentCount().toFloat(), "学员（位）"))
        }
        if (jiaXiaoDetailA.getCoachCount() > 0 || jiaXiaoDetailB.getCoachCount() > 0) {
            tempList.add(createFloatItem(jiaXiaoDetailA.getCoachCount().toFloat(), jiaXiaoDetailB.getCoachCount().toFloat(), "教练（位）"))
        }
        if (jiaXiaoDetailA.getTrainFieldCount() > 0 || jiaXiaoDetailB.getTrainFieldCount() > 0) {
            tempList.add(createFloatItem(jiaXiaoDetailA.getTrainFieldCount().toFloat(), jiaXiaoDetailB.getTrainFieldCount().toFloat(), "训练场（个）"))
        }
        if (jiaXiaoDetailA.getExamFieldCount() > 0 || jiaXiaoDetailB.getExamFieldCount() > 0) {
            tempList.add(createFloatItem(jiaXiaoDetailA.getExamFieldCount().toFloat(), jiaXiaoDetailB.getExamFieldCount().toFloat(), "考场（个）"))
        }
        if (CollectionUtils.isNotEmpty(tempList)) {
            val trainingSeparator = SchoolPkDetailModel.create(SchoolPkDetailModel.typeTitle())
            trainingSeparator.setTitle("— 培训信息 —")
            tempList.add(0, trainingSeparator)
            modelList.addAll(tempList)
        }
    }

    private fun addPassRateItems(
            jiaXiaoDetailA: JiaXiaoDetail,
            jiaXiaoDetailB: JiaXiaoDetail,
            modelList: ArrayList<SchoolPkDetailModel>
    ) {
        val passRateListA = jiaXiaoDetailA.passingRateList
        val passRateListB = jiaXiaoDetailB.passingRateList
        // Rates are paired by list position, not by subject type. If A holds three entries and B
        // two, three rows are made, and the third shows "未知" for B.
        if (CollectionUtils.isNotEmpty(passRateListA) || CollectionUtils.isNotEmpty(passRateListB)) {
            val sizeA = if (CollectionUtils.isEmpty(passRateListA)) 0 else passRateListA.size
            val sizeB = if (CollectionUtils.isEmpty(passRateListB)) 0 else passRateListB.size
            val length = Math.max(sizeA, sizeB)
            for (i in 0 until length) {
                val model = SchoolPkDetailModel.create(SchoolPkDetailModel.typeInfo())
                if (sizeA > i) {
                    model.setInfo1(passRateListA[i].rate)
                    val info1 = model.getInfo1()
                    if (info1 != null) {
                        model.setInfoFloat1(parsePercent(info1))
                    }
                    val passingRate = passRateListA[i]
                    model.setTitle(subjectPassRateTitle(passingRate.type))
                } else {
                    model.setInfo1("未知")
                }
                if (sizeB > i) {
                    model.setInfo2(passRateListB[i].rate)
                    val info2 = model.getInfo2()
                    if (info2 != null) {
                        model.setInfoFloat2(parsePercent(info2))
                    }
                    val passingRate = passRateListB[i]
                    // When both schools have an entry, B's subject type overwrites the title set
                    // from A.
                    model.setTitle(subjectPassRateTitle(passingRate.type))
                } else {
                    model.setInfo2("未知")
                }
                modelList.add(model)
            }
        }
    }

    /**
     * Removes every percent sign and parses the rest, so "92.5%" gives 92.5; text that does not
     * parse is logged and yields 0.
     */
    private fun parsePercent(percent: String): Float {
        var percentAtoF = 0f
        if (percent.contains("%")) {
            val infoA = percent.replace("%", "")
            try {
                percentAtoF = infoA.toFloat()
            } catch (e: Exception) {
                Logger.d("默认替换", e.message)
            }

        } else {
            try {
                percentAtoF = percent.toFloat()
            } catch (e: Exception) {
                Logger.d("默认替换", e.message)
            }

        }
        return percentAtoF
    }

    /**
     * Types 1 to 3 get their own titles; every other value, including 4 and unknown ones, maps to
     * the subject-four title.
     */
    private fun subjectPassRateTitle(type: Int): String {
        return when (type) {
            1 -> "科目一合格率"
            2 -> "科目二合格率"
            3 -> "科目三合格率"
            else -> "科目四合格率"
        }
    }

    private fun addClassTypeInfo(
            jiaXiaoDetailA: JiaXiaoDetail, jiaXiaoDetailB: JiaXiaoDetail,
            modelList: ArrayList<SchoolPkDetailModel>
    ) {
        val courseSeparator = SchoolPkDetailModel.create(SchoolPkDetailModel.typeTitle())
        courseSeparator.setTitle("— 班型信息 —")
        modelList.add(courseSeparator)
        val coursesA = jiaXiaoDetailA.getCourses()
        val coursesB = jiaXiaoDetailB.getCourses()
        // The TreeSet merges both schools' course types and orders them with
        // LetterOrderComparator; types that the comparator ranks as equal collapse into one group.
        val treeSet = TreeSet<String>(LetterOrderComparator())
        for (course in coursesA) {
            treeSet.add(course.type)
        }
        for (course in coursesB) {
            treeSet.add(course.type)
        }
        for (type in treeSet) {
            addCourseGroup(coursesA, coursesB, modelList, type)
        }
    }

    private fun addCourseGroup(
            coursesA: List<Course>,
            coursesB: List<Course>,
            modelList: ArrayList<SchoolPkDetailModel>,
            type: String
    ) {
        val model = SchoolPkDetailModel.create(SchoolPkDetailModel.typeTitle())
        model.setTitle("【" + type + "】")
        modelList.add(model)

        val courseAS = filterCoursesByType(type, coursesA)
        val courseBS = filterCoursesByType(type, coursesB)
        // Courses of one type are paired by position: if A has two and B one, the second row holds
        // only A's course. The final row of each group is flagged last.
        val maxSize = Math.max(courseAS.size, courseBS.size)
        for (i in 0 until maxSize) {
            val course = SchoolPkDetailModel.create(SchoolPkDetailModel.typeCourse())
            if (courseAS.size > i) {
                course.setCourse1(courseAS[i])
            }
            if (courseBS.size > i) {
                course.setCourse2(courseBS[i])
            }
            if (i == maxSize - 1) {
                course.setLast(true)
            }
            modelList.add(course)
        }
    }

    /**
     * Keeps the courses whose type equals the given one, in their original order.
     */
    private fun filterCoursesByType(type: String, courses: List<Course>): List<Course> {
        val courseResultList = ArrayList<Course>()
        for (course in courses) {
            if (course.type == type) {
                courseResultList.add(course)
            }
        }
        return courseResultList
    }

}
