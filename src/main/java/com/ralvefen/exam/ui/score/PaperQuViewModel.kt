/*
 * Holds eight independent observable values for the exam screens, each kept in a private
 * MutableLiveData, exposed read-only through a getter and written through a matching setter.
 * Because fragments obtain it at activity scope, the activity or one fragment can set a value and
 * every observer of that getter receives it, and LiveData replays the latest value to observers
 * that start later. The setters assign value, so they must run on the main thread.
 */
package com.ralvefen.exam.ui.score

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rc.httpcore.vo.response.ExamTopic
import com.rc.httpcore.vo.response.HandPaperBean
import com.rc.httpcore.vo.response.HandPractiseBean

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
     * Accepts null, which observers receive as a delivered value rather than as no update.
     */
    fun setPaperQu(data: ExamTopic.ElPaperQu?) {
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

    fun getExamAnswerData(): LiveData<ExamAnswer> {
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

    /**
     * Remaining time is held as a String, so any formatting happens before setRemainingTime is
     * called.
     */
    fun setRemainingTime(data: String) {
        mutableRemainingTimeData.value = data
    }

    fun getRetestData(): LiveData<Boolean> {
        return mutableRetestData
    }

    fun setRetest(data: Boolean) {
        mutableRetestData.value = data
    }
}
