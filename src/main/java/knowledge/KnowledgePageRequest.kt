package knowledge

/** One page of a knowledge point's questions: from offset, at most limit of them, by question id. */
class KnowledgePageRequest(val knowledgeId: Int, val offset: Int, val limit: Int)
