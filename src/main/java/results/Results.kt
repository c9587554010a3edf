package results

/** The result type of CharSequenceIntegerFunction; nothing reads a member of it. */
class TextMatchResult

/** The result type of ObjectScopeFunction; nothing reads a member of it. */
class ObjectResult
