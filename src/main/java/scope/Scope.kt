package scope

/** An argument type of ObjectScopeFunction; nothing reads a member of it. */
class ScopeContext

/** An argument type of ObjectScopeFunction; nothing reads a member of it. */
class ScopeInfo
