// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * A query, used as a mutable builder: each call adds to it and returns it. Consecutive conditions
 * AND together; or() starts another alternative (it binds lower than AND); beginGroup/endGroup
 * bracket conditions that then count as one.
 * distinct and sort apply in call order to the rows that match.
 */
public class RealmQuery<E> {

    private final Class<?> modelClass;
    private final Supplier<List<E>> source;
    private final boolean fromTable;
    private final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
    private final List<UnaryOperator<List<E>>> ordering = new ArrayList<>();
    /** The alternatives outside each open group, innermost first. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    /**
     * @param modelClass the rows' class, to check field names up front (null: checked per row)
     * @param fromTable  the rows are a whole table, so results may be cached between commits
     */
    RealmQuery(Class<?> modelClass, Supplier<List<E>> source, boolean fromTable) {
        this.modelClass = modelClass;
        this.source = source;
        this.fromTable = fromTable;
        alternatives.add(new ArrayList<>());
    }

    RealmQuery<E> copy() {
        RealmQuery<E> copy = new RealmQuery<>(modelClass, source, fromTable);
        copy.alternatives.clear();
        for (List<Predicate<Object>> and : alternatives) {
            copy.alternatives.add(new ArrayList<>(and));
        }
        copy.ordering.addAll(ordering);
        return copy;
    }

    boolean fromTable() {
        return fromTable;
    }

    private RealmQuery<E> where(String field, Predicate<Object> test) {
        if (modelClass != null) {
            RealmFields.field(modelClass, field);
        }
        alternatives.get(alternatives.size() - 1).add(row -> test.test(RealmFields.value(row, field)));
        return this;
    }

    //region conditions

    public RealmQuery<E> equalTo(String field, Object value) {
        return where(field, v -> RealmFields.same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, Object value) {
        return where(field, v -> !RealmFields.same(v, value));
    }

    public RealmQuery<E> greaterThan(String field, long value) {
        return where(field, v -> v != null && RealmFields.compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, long value) {
        return where(field, v -> v != null && RealmFields.compare(v, value) >= 0);
    }

    public RealmQuery<E> lessThan(String field, long value) {
        return where(field, v -> v != null && RealmFields.compare(v, value) < 0);
    }

    public RealmQuery<E> contains(String field, String value) {
        return contains(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return where(field, v -> v != null && (casing == Case.INSENSITIVE
                ? v.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : v.toString().contains(value)));
    }

    public RealmQuery<E> isNull(String field) {
        return where(field, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String field) {
        return where(field, v -> v != null);
    }

    /** A 0-length string or an empty list. */
    public RealmQuery<E> isEmpty(String field) {
        return where(field, v -> "".equals(v) || v instanceof List && ((List<?>) v).isEmpty());
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new ArrayList<>(alternatives));
        alternatives.clear();
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>(alternatives);
        alternatives.clear();
        alternatives.addAll(groups.pop());
        alternatives.get(alternatives.size() - 1).add(row -> matches(group, row));
        return this;
    }

    //endregion

    //region ordering

    /** Keeps the first row of each value of field. */
    public RealmQuery<E> distinct(String field) {
        ordering.add(rows -> {
            Set<Object> seen = new HashSet<>();
            List<E> kept = new ArrayList<>();
            for (E row : rows) {
                Object v = RealmFields.value(row, field);
                if (seen.add(v instanceof Number ? (Object) ((Number) v).doubleValue() : v)) {
                    kept.add(row);
                }
            }
            return kept;
        });
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort order) {
        return sort(new String[]{field}, new Sort[]{order});
    }

    public RealmQuery<E> sort(String field1, Sort order1, String field2, Sort order2) {
        return sort(new String[]{field1, field2}, new Sort[]{order1, order2});
    }

    private RealmQuery<E> sort(String[] fields, Sort[] orders) {
        Comparator<E> comparator = (a, b) -> 0;
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i];
            Comparator<E> byField = (a, b) ->
                    RealmFields.compare(RealmFields.value(a, field), RealmFields.value(b, field));
            comparator = comparator.thenComparing(orders[i] == Sort.DESCENDING ? byField.reversed() : byField);
        }
        Comparator<E> stable = comparator;
        ordering.add(rows -> {
            List<E> sorted = new ArrayList<>(rows);
            sorted.sort(stable);
            return sorted;
        });
        return this;
    }

    //endregion

    //region running

    /** The matching rows, ordered. */
    List<E> run() {
        List<E> rows = new ArrayList<>();
        for (E row : source.get()) {
            if (matches(alternatives, row)) {
                rows.add(row);
            }
        }
        for (UnaryOperator<List<E>> step : ordering) {
            rows = step.apply(rows);
        }
        return rows;
    }

    private static boolean matches(List<List<Predicate<Object>>> alternatives, Object row) {
        return alternatives.stream().anyMatch(and -> and.stream().allMatch(test -> test.test(row)));
    }

    /** Live results: they see later commits. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(modelClass, copy());
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return run().size();
    }

    public Number min(String field) {
        return extreme(run(), field, -1);
    }

    public Number max(String field) {
        return extreme(run(), field, 1);
    }

    /** min (sign -1) or max (sign 1): a Long for integer fields, a Double otherwise, null on no values. */
    static Number extreme(List<?> rows, String field, int sign) {
        Number best = null;
        for (Object row : rows) {
            Number v = (Number) RealmFields.value(row, field);
            if (v != null && (best == null || Integer.signum(RealmFields.compare(v, best)) == sign)) {
                best = v;
            }
        }
        if (best == null) {
            return null;
        }
        return best instanceof Double || best instanceof Float ? (Number) best.doubleValue() : (Number) best.longValue();
    }

    //endregion
}
