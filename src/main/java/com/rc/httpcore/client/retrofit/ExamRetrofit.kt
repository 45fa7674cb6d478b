/*
 * Wraps a Retrofit service behind the ExamClient interface so that callers receive plain values
 * instead of server envelopes. Every method forwards its arguments to the matching ApiService call
 * and maps the envelope it emits. On a response where isSuccess is false it throws NetException
 * with the server code and message; otherwise it returns the data, returns true, or repacks paged
 * records into a CommonListResponse. The only shared state is the lazily built service and
 * HttpClient.token, which the two login-style calls overwrite as a side effect.
 */
package com.rc.httpcore.client.retrofit

import com.rc.httpcore.HttpClient
import com.rc.httpcore.apk.AppInfo
import com.rc.httpcore.client.ExamClient
import com.rc.httpcore.exception.NetException
import com.rc.httpcore.vo.CommonListResponse
import com.rc.httpcore.vo.request.AssessRecordReq
import com.rc.httpcore.vo.request.CourseListReq
import com.rc.httpcore.vo.request.ExamAnswerReq
import com.rc.httpcore.vo.request.ExamLearnReq
import com.rc.httpcore.vo.request.ExamScoreReq
import com.rc.httpcore.vo.request.FaceCompareReq
import com.rc.httpcore.vo.request.HandPaperReq
import com.rc.httpcore.vo.request.HandPractiseReq
import com.rc.httpcore.vo.request.LearnLoginReq
import com.rc.httpcore.vo.request.LearnRecordReq
import com.rc.httpcore.vo.request.MockAnswerReq
import com.rc.httpcore.vo.request.MockTestReq
import com.rc.httpcore.vo.request.PaperQuReq
import com.rc.httpcore.vo.request.ViolationReq
import com.rc.httpcore.vo.response.AccessRecordBean
import com.rc.httpcore.vo.response.ApkInfoResp
import com.rc.httpcore.vo.response.BannerImageBean
import com.rc.httpcore.vo.response.CategoryTree
import com.rc.httpcore.vo.response.CertVo
import com.rc.httpcore.vo.response.ExamCourseVo
import com.rc.httpcore.vo.response.ExamTopic
import com.rc.httpcore.vo.response.ExamVerify
import com.rc.httpcore.vo.response.HandPaperBean
import com.rc.httpcore.vo.response.HandPractiseBean
import com.rc.httpcore.vo.response.LearnBonusBean
import com.rc.httpcore.vo.response.LearnLoginVo
import com.rc.httpcore.vo.response.LearnRecordVo
import com.rc.httpcore.vo.response.MockTestVo
import com.rc.httpcore.vo.response.TopicClassifyVo
import com.rc.httpcore.vo.response.UserInfo
import com.rc.httpcore.vo.response.ViolationBean

import io.reactivex.Observable

/**
 * Holds no per-call state, so one instance can serve any number of concurrent requests; each
 * method returns a cold Observable that does nothing until subscribed.
 */
class ExamRetrofit : ExamClient {

    /**
     * The service proxy is built on first access rather than at construction, then reused;
     * Kotlin's default lazy mode is synchronized, so concurrent first calls still build only one
     * proxy.
     */
    private val apiService by lazy {
        HttpClient.createRetrofitApi(ApiService::class.java)
    }

    override fun getCheck(deviceNum: String, type: String, version: Double): Observable<AppInfo> {
        return apiService.getCheck(deviceNum, type, version)
            .map { response ->
                if (!response.isSuccess) {
                    // Throwing inside map turns a business failure into onError for the
                    // subscriber, carrying the server's code and message; nothing is emitted in
                    // that case.
                    throw NetException(response.code, response.message)
                }
                // Data is passed through unchanged; if a successful envelope has null data, RxJava
                // 2's map rejects the null and the subscriber gets a NullPointerException through
                // onError instead.
                return@map response.data
            }
    }

    override fun apkVersion(id: String): Observable<ApkInfoResp> {
        return apiService.apkVersion(id)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                return@map response.data
            }
    }

    override fun onepcApkUpdate(id: String, state: String): Observable<Boolean> {
        return apiService.onepcApkUpdate(id, state)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                // The envelope's payload is ignored; true only reports that the server accepted
                // the call, and failure never yields false because it always arrives as an error.
                return@map true
            }
    }

    override fun bannerImages(id: String): Observable<List<BannerImageBean>> {
        // The second argument is fixed at 1 for every caller; only the id varies.
        return apiService.bannerImages(id, 1)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                return@map response.data
            }
    }

    override fun faceCompare(param: FaceCompareReq): Observable<Boolean> {
        return apiService.faceCompare(param)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                return@map true
            }
    }

    /**
     * Uses a different service endpoint from faceCompare with the same request type, and reduces
     * the result the same way.
     */
    override fun compare(param: FaceCompareReq): Observable<Boolean> {
        return apiService.compare(param)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                return@map true
            }
    }

    override fun learnLogin(param: LearnLoginReq): Observable<LearnLoginVo> {
        return apiService.learnLogin(param)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                // The token is stored in shared HttpClient state before the data reaches the
                // subscriber, so any code reacting to the login already sees it; null data clears
                // any earlier token and then fails in map.
                HttpClient.token = response.data?.token
                return@map response.data
            }
    }

    override fun cardNum(cardNum: String): Observable<LearnLoginVo> {
        return apiService.cardNum(cardNum)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                // Updates HttpClient.token in the same way as learnLogin, including clearing it
                // when data is null.
                HttpClient.token = response.data?.token
                return@map response.data
            }
    }

    /**
     * Unlike learnLogin and cardNum, this call leaves HttpClient.token untouched even though it
     * returns the same response type.
     */
    override fun loginToken(param: LearnLoginReq): Observable<LearnLoginVo> {
        return apiService.loginToken(param)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                return@map response.data
            }
    }

    override fun categoryTreeList(): Observable<List<CategoryTree>> {
        // The argument is always the literal "0"; callers cannot choose another value.
        return apiService.categoryTreeList("0")
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                // Only the record list is emitted and any paging totals are dropped; the !! means
                // null data fails with NullPointerException through onError.
                return@map response.data!!.records
            }
    }

    override fun examCourseList(param: CourseListReq): Observable<CommonListResponse<ExamCourseVo>> {
        // Builds the query as a map, so null cateId and title are sent as empty strings and the
        // four base keys are always present.
        val request = mapOf(
            "cateId" to (param.cateId ?: ""),
            "title" to (param.title ?: ""),
            "page" to param.pageNum,
            "pageSize" to param.pageSize
        ).toMutableMap<String, Any>().apply {
            // scopeType is added only when present and non-empty: null or "" leaves the key out,
            // while "2" adds scopeType=2.
            param.scopeType?.let {
                if (it.isNotEmpty()) {
                    this["scopeType"] = it
                }
            }
        }
        return apiService.examCourseList(request)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                // Repacks the paged envelope: records become rows and total is copied, so callers
                // see one list shape regardless of the server's field names.
                val listResponse = CommonListResponse<ExamCourseVo>()
                listResponse.rows = response.data!!.records
                listResponse.total = response.data!!.total
                return@map listResponse
            }
    }

    override fun examCourseDetail(id: String): Observable<ExamCourseVo> {
        return apiService.examCourseDetail(id)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                return@map response.data
            }
    }

    override fun examLearnStart(param: ExamLearnReq): Observable<Boolean> {
        return apiService.examLearnStart(param)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                // As with other Boolean calls, true only confirms success.
                return@map true
            }
    }

    override fun examLearnFinish(param: ExamLearnReq): Observable<LearnBonusBean> {
        return apiService.examLearnFinish(param)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                // Whatever LearnBonusBean the server returns is passed on; a missing body fails as
                // described for null data.
                return@map response.data
            }
    }

    override fun examLearnRecord(param: LearnRecordReq): Observable<CommonListResponse<LearnRecordVo>> {
        return apiService.examLearnRecord(param)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                // Same records-to-rows repacking as examCourseList.
                val listResponse = CommonListResponse<LearnRecordVo>()
                listResponse.rows = response.data!!.records
                listResponse.total = response.data!!.total
                return@map listResponse
            }
    }

    override fun classifyQueryOption(): Observable<List<TopicClassifyVo>> {
        // A fresh Any() is passed as the request argument, so no filter values ever reach the
        // server from this method.
        return apiService.classifyQueryOption(Any())
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                return@map response.data!!.records
            }
    }

    override fun onlineList(param: MockTestReq): Observable<CommonListResponse<MockTestVo>> {
        // Paging and classifyIds are taken out of the request object and passed as separate
        // arguments.
        return apiService.onlineList(param.pageNum, param.pageSize, param.classifyIds)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                val listResponse = CommonListResponse<MockTestVo>()
                // The safe call lets rows be null, but the !! on the next line still fails when
                // data itself is null, so a missing body errors either way.
                listResponse.rows = response.data?.records
                listResponse.total = response.data!!.total
                return@map listResponse
            }
    }

    override fun examStartVerify(type: String, examId: String): Observable<ExamVerify> {
        return apiService.examStartVerify(type, examId)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                return@map response.data
            }
    }

    override fun examStart(type: String, examId: String): Observable<ExamTopic> {
        return apiService.examStart(type, examId)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                // The topic returned here is emitted unchanged; exam attempts flow through
                // examFillAnswer and examHandPaper using the caller's own request objects.
                return@map response.data
            }
    }

    override fun examFillAnswer(param: ExamAnswerReq): Observable<Boolean> {
        return apiService.examFillAnswer(param)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                return@map true
            }
    }

    override fun examHandPaper(param: HandPaperReq): Observable<HandPaperBean> {
        return apiService.examHandPaper(param)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                return@map response.data
            }
    }

    override fun paperMyList(param: ExamScoreReq): Observable<CommonListResponse<ExamTopic>> {
        // Paging values are passed both as separate arguments and inside the whole request object.
        return apiService.paperMyList(param.pageNum, param.pageSize, param)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                val listResponse = CommonListResponse<ExamTopic>()
                listResponse.rows = response.data!!.records
                listResponse.total = response.data!!.total
                return@map listResponse
            }
    }

    override fun paperDetail(id: String): Observable<ExamTopic> {
        return apiService.paperDetail(id)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                return@map response.data
            }
    }

    /**
     * Emits a single ElPaperQu, the nested question type of ExamTopic, rather than a full topic.
     */
    override fun paperExamQuDetail(param: PaperQuReq): Observable<ExamTopic.ElPaperQu> {
        return apiService.paperExamQuDetail(param)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                return@map response.data
            }
    }

    override fun queryMyCert(pageNum: Int, pageSize: Int): Observable<CommonListResponse<CertVo>> {
        // Only paging comes from the caller; the body argument is a fresh Any().
        return apiService.queryMyCert(pageNum, pageSize, Any())
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                val listResponse = CommonListResponse<CertVo>()
                listResponse.rows = response.data!!.records
                listResponse.total = response.data!!.total
                return@map listResponse
            }
    }

    /**
     * ids is a single String forwarded as is; any splitting or joining of several ids is left to
     * the caller.
     */
    override fun mockTestStart(ids: String): Observable<ExamTopic> {
        return apiService.mockTestStart(ids)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                return@map response.data
            }
    }

    override fun paperMockQuDetail(param: PaperQuReq): Observable<ExamTopic.ElPaperQu> {
        return apiService.paperMockQuDetail(param)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                return@map response.data
            }
    }

    override fun mockAnswer(param: MockAnswerReq): Observable<Boolean> {
        return apiService.mockAnswer(param)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                return@map true
            }
    }

    override fun handPractise(param: HandPractiseReq): Observable<HandPractiseBean> {
        return apiService.handPractise(param)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                return@map response.data
            }
    }

    override fun queryUserInfo(): Observable<UserInfo> {
        return apiService.queryUserInfo()
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                return@map response.data
            }
    }

    override fun queryViolationList(param: ViolationReq): Observable<List<ViolationBean>> {
        // Each filter field is passed on its own, including possibly null values, exactly as held
        // in the request.
        return apiService.queryViolationList(
            param.pageNum, param.pageSize, param.statTime, param.endTime, param.overStatus
        ).map { response ->
            if (!response.isSuccess) {
                throw NetException(response.code, response.message)
            }
            // The server returns one object, which is copied into a fresh ViolationBean and
            // wrapped so a successful call always emits a list of exactly one element.
            val listData = ArrayList<ViolationBean>()
            val violationBean = ViolationBean()
            violationBean.createTime = response.data!!.createTime
            violationBean.remake = response.data!!.remake
            // Only createTime, remake and violationList are copied; any other fields of the
            // response object do not reach the caller.
            violationBean.violationList = response.data!!.violationList
            listData.add(violationBean)
            return@map listData
        }
    }

    override fun existTodoViolation(): Observable<Boolean> {
        return apiService.existTodoViolation()
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                // Emits the negation of a comparison with "1": status "1" gives false, while "0"
                // or any other value gives true.
                return@map !response.data!!.status.equals("1")
            }
    }

    override fun classTestStart(id: String): Observable<ExamTopic> {
        return apiService.classTestStart(id)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                // The topic is emitted unchanged, in the same form as examStart and mockTestStart.
                return@map response.data
            }
    }

    override fun handAssess(id: String): Observable<HandPractiseBean> {
        return apiService.handAssess(id)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                // Shares the HandPractiseBean result type with handPractise but takes only an id
                // instead of a request object.
                return@map response.data
            }
    }

    override fun classTestRecord(param: AssessRecordReq): Observable<CommonListResponse<AccessRecordBean>> {
        // chapterId and paging are pulled out of the request object and passed as separate
        // arguments.
        return apiService.classTestRecord(param.chapterId, param.pageNum, param.pageSize)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                // Same records-to-rows repacking as the other paged calls.
                val listResponse = CommonListResponse<AccessRecordBean>()
                listResponse.rows = response.data!!.records
                listResponse.total = response.data!!.total
                return@map listResponse
            }
    }

    override fun classTestDetail(id: String): Observable<ExamTopic> {
        return apiService.classTestDetail(id)
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                // Returns the full ExamTopic for the given id.
                return@map response.data
            }
    }

    override fun loginOut(): Observable<Boolean> {
        return apiService.loginOut()
            .map { response ->
                if (!response.isSuccess) {
                    throw NetException(response.code, response.message)
                }
                // HttpClient.token is not changed here; success only yields true.
                return@map true
            }
    }
}
