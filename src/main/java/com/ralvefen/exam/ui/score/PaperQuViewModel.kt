package com.ralvefen.exam.ui.score

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rc.httpcore.vo.response.ExamTopic
import com.rc.httpcore.vo.response.HandPaperBean
import com.rc.httpcore.vo.response.HandPractiseBean

/**
 * Holds the latest value of each exam-screen state; a newly active observer receives the last
 * value set.
 */
class PaperQuViewModel : ViewModel() {
    private val mutablePaperQuData = MutableLiveData<ExamTopic.ElPaperQu>()
    private val mutableGroupInfoData = MutableLiveData<TopicGroupInfo>()
    private val mutableHandPractiseData = MutableLiveData<HandPractiseBean>()
    private val mutableExamTopicData = MutableLiveData<ExamTopic>()
    private val mutableExamAnswerData = MutableLiveData<ExamAnswer>()
    private val mutableHandPaperData = MutableLiveData<HandPaperBean>()
    private val mutableRemainingTimeData = MutableLiveData<String>()
    private val mutableRetestData = MutableLiveData<Boolean>()//重测

    fun getPaperQuData(): LiveData<ExamTopic.ElPaperQu> {
        return mutablePaperQuData
    }

    /**
     * Null is stored and passed on to observers as is.
     */
    fun setPaperQu(data: ExamTopic.ElPaperQu?) {
        // Assigning value must happen on the main thread; LiveData throws otherwise.
        mutablePaperQuData.value = data
    }

    fun getGroupInfoData(): LiveData<TopicGroupInfo> {
        return mutableGroupInfoData
    }

    fun setTopicGroupInfo(data: TopicGroupInfo) {
        mutableGroupInfoData.value = data
    }

    fun getHandPractiseData(): LiveData<HandPractiseBean> {
        return mutableHandPractiseData
    }

    fun setHandPractise(data: HandPractiseBean) {
        mutableHandPractiseData.value = data
    }

    fun getExamTopicData(): LiveData<ExamTopic> {
        return mutableExamTopicData
    }

    fun setExamTopic(data: ExamTopic) {
        mutableExamTopicData.value = data
    }

    fun getExamExamAnswerData(): LiveData<ExamAnswer> {
        return mutableExamAnswerData
    }

    fun setExamAnswer(data: ExamAnswer) {
        mutableExamAnswerData.value = data
    }

    fun getExamHandPaperData(): LiveData<HandPaperBean> {
        return mutableHandPaperData
    }

    fun setHandPaper(data: HandPaperBean) {
        mutableHandPaperData.value = data
    }

    fun getRemainingTimeData(): LiveData<String> {
        return mutableRemainingTimeData
    }

    fun setRemainingTime(data: String) {
        mutableRemainingTimeData.value = data
    }

    fun getRetestData(): LiveData<Boolean> {
        return mutableRetestData
    }

    fun setRetest(data: Boolean) {
        mutableRetestData.value = data
    }

    // Property forms of the accessors above, as several screens call them; renamed on the JVM
    // so they do not clash with the functions.
    val paperQuData: LiveData<ExamTopic.ElPaperQu> @JvmName("paperQuLiveData") get() = mutablePaperQuData
    val groupInfoData: LiveData<TopicGroupInfo> @JvmName("groupInfoLiveData") get() = mutableGroupInfoData
    val handPractiseData: LiveData<HandPractiseBean> @JvmName("handPractiseLiveData") get() = mutableHandPractiseData
    val examExamAnswerData: LiveData<ExamAnswer> @JvmName("examAnswerLiveData") get() = mutableExamAnswerData
    val examHandPaperData: LiveData<HandPaperBean> @JvmName("handPaperLiveData") get() = mutableHandPaperData
    val remainingTimeData: LiveData<String> @JvmName("remainingTimeLiveData") get() = mutableRemainingTimeData
    val retestData: LiveData<Boolean> @JvmName("retestLiveData") get() = mutableRetestData

    var paperQu: ExamTopic.ElPaperQu?
        @JvmName("paperQuValue") get() = mutablePaperQuData.value
        @JvmName("paperQuAssign") set(value) = setPaperQu(value)
    var topicGroupInfo: TopicGroupInfo?
        @JvmName("topicGroupInfoValue") get() = mutableGroupInfoData.value
        @JvmName("topicGroupInfoAssign") set(value) { mutableGroupInfoData.value = value }
    var handPractise: HandPractiseBean?
        @JvmName("handPractiseValue") get() = mutableHandPractiseData.value
        @JvmName("handPractiseAssign") set(value) { mutableHandPractiseData.value = value }
    var examAnswer: ExamAnswer?
        @JvmName("examAnswerValue") get() = mutableExamAnswerData.value
        @JvmName("examAnswerAssign") set(value) { mutableExamAnswerData.value = value }
    var retest: Boolean?
        @JvmName("retestValue") get() = mutableRetestData.value
        @JvmName("retestAssign") set(value) { mutableRetestData.value = value }
}
