/*
 * Serializable ranking data: the caller's own ranking and beat rate as strings, plus a list of
 * RankListBean rows that can be sorted in place by numeric rank. Each row parses its rank string
 * on demand. sortItemsByAsc orders the list through a lazily created comparator that compares
 * those parsed ranks.
 */
package com.welveren.gmcchh.newui.other.ragp.data.entity;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RankingBean implements Serializable
{
    private static final long serialVersionUID = -5728991607743121517L;

    public String ranking;

    public String beatRate;

    public List<RankListBean> rankList;

    /**
     * Created on the first sortItemsByAsc call and reused afterwards.
     */
    private RankListComparator rankListComparator;

    public static class RankListBean implements Serializable
    {
        private static final long serialVersionUID = 207582256886146829L;

        public String recomRank;

        public String recomNumber;

        public String recomCount;

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
                return true;
            if (!(o instanceof RankListBean))
                return false;

            RankListBean that = (RankListBean) o;

            if (recomRank != null ? !recomRank.equals(that.recomRank) : that.recomRank != null)
                return false;
            if (recomNumber != null ? !recomNumber.equals(that.recomNumber) : that.recomNumber != null)
                return false;
            if (recomCount != null ? !recomCount.equals(that.recomCount) : that.recomCount != null)
                return false;

            return true;
        }

        /**
         * Combines the same three fields as equals, with null counted as 0, so equal rows hash
         * alike.
         */
        @Override
        public int hashCode()
        {
            int result = recomRank != null ? recomRank.hashCode() : 0;
            result = 31 * result + (recomNumber != null ? recomNumber.hashCode() : 0);
            result = 31 * result + (recomCount != null ? recomCount.hashCode() : 0);
            return result;
        }

        /**
         * Returns 0 when recomRank is null or not a decimal integer, after printing the stack
         * trace; for example "12" gives 12 and "abc" gives 0.
         */
        public int getRecomRank()
        {
            int rank = 0;
            if (recomRank != null)
            {
                try
                {
                    rank = Integer.parseInt(recomRank);
                } catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }
            return rank;
        }
    }

    /**
     * Sorts rankList in place; a null list is left alone, and rows with equal ranks keep their
     * order because Collections.sort is stable.
     */
    public void sortItemsByAsc()
    {
        if (rankList != null)
        {
            if (rankListComparator == null)
                rankListComparator = new RankListComparator();
            Collections.sort(rankList, rankListComparator);
        }
    }

    class RankListComparator implements Serializable, Comparator
    {
        private static final long serialVersionUID = -8734113903174498697L;

        @Override
        public int compare(Object o1, Object o2)
        {
            return compareRecomRank((RankListBean) o1, (RankListBean) o2);

        }

        public int compareRecomRank(RankListBean first, RankListBean second)
        {
            // Compares numbers, not strings: ranks "3" and "10" give -1, so 3 comes first, whereas
            // string order would put "10" first.
            return (first).getRecomRank() == (second).getRecomRank() ? 0 : (first).getRecomRank() > (second).getRecomRank() ? 1 : -1;
        }
    }
}
