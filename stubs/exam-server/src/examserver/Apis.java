/* Part of the exam server stand-in: registers every endpoint group. */
package examserver;

final class Apis {
    private Apis() {
    }

    static void registerAll(ExamServer server) {
        AccountApi.register(server);
        LearnApi.register(server);
        PaperApi.register(server);
    }
}
