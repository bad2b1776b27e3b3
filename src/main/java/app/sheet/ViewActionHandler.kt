package app.sheet

import Dd.W0_2

/**
 * One class serves two callers. kind picks the branch, and owner must be the matching type or the
 * cast throws.
 */
class ViewActionHandler(val owner: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 runs onConfirm, if it is set, and then dismisses.
                // dismissAllowingStateLoss does not throw when state was already saved.
                val sheet = owner as ConfirmSheet
                sheet.onConfirm?.invoke()
                sheet.dismissAllowingStateLoss()
            }
            else -> {
                // Any other kind treats owner as zd.f_2 and p1 as Bd.a_2.
                val serializer = owner as zd.f_2
                val builder = p1 as Bd.a_2
                Bd.a_2.a(builder, "type", W0_2.b)
                Bd.a_2.a(
                    builder,
                    "value",
                    Bd.l_2.d(
                        "kotlinx.serialization.Polymorphic<" + serializer.a.u() + ">",
                        Bd.m_2.a_2.a,
                        arrayOf<Bd.f_2>()
                    )
                )
                val annotations = serializer.b
                builder.b = annotations
            }
        }
    }
}
