/*
 * Integration test that inserts five comment rows for module 4700 inside a transaction and checks
 * the order in which three CommentDao queries return them. Each expected string lists the row
 * contents in result order. Row x, the only one with module type 1, is expected to be absent from
 * all three results. The other four share module type 7 but differ in forward count, parent id and
 * creation time, so each query's ordering is exercised.
 */
package com.rentedex.ctp.common.content;

import static org.junit.Assert.assertEquals;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.ModuleType;
import com.rentedex.ctp.common.content.comment.Comment;
import com.rentedex.ctp.common.content.comment.dao.CommentDao;
import com.rentedex.ctp.common.po.comment.CtpCommentAll;

import java.util.Date;
import java.util.List;

import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:testContext.xml")
public class CommentDaoImplTest {

	/**
	 * Concatenates the contents so an ordering check becomes one string compare. Elements must be
	 * Comment or CtpCommentAll; any other type throws ClassCastException.
	 */
	static String text(List<?> l) {
		StringBuilder b = new StringBuilder();
		for (Object o : l)
			b.append(o instanceof Comment ? ((Comment) o).getContent() : ((CtpCommentAll) o).getContent());
		return b.toString();
	}

	@Test
	public void commentsInThreeOrders() throws Exception {
		SessionFactory sf = (SessionFactory) AppContext.getBean("sessionFactory");
		// 内容, 模块类型, 转发次数, 父id, 时间
		Object[][] rows = { { "a", 7, 1, 0, 1 }, { "c", 7, 0, 5, 3 }, { "d", 7, 0, 9, 0 }, { "b", 7, 0, 5, 2 }, { "x", 1, 0, 0, 0 } };
		// Saving through getCurrentSession needs the transaction that the template opens. The rows
		// are committed before the DAO reads them.
		new TransactionTemplate((PlatformTransactionManager) AppContext.getBean("transactionManager")).executeWithoutResult(t -> {
			for (Object[] r : rows) {
				CtpCommentAll c = new CtpCommentAll();
				c.setContent((String) r[0]);
				c.setModuleType((Integer) r[1]);
				c.setModuleId(4700L);
				c.setForwardCount((Integer) r[2]);
				// r[3] is a boxed Integer, so it is unboxed to int before being widened to long
				// for setPid.
				c.setPid((long) (Integer) r[3]);
				// Each time unit is 1,000,000 ms, so row times 0 to 3 give distinct creation
				// dates.
				c.setCreateDate(new Date(1000000L * (Integer) r[4]));
				sf.getCurrentSession().save(c);
			}
		});
		CommentDao dao = (CommentDao) AppContext.getBean("commentDao");
		// b and c share parent 5 and differ only in time, and they are the only pair that swaps
		// between this query and the descending one. That pair therefore checks the time
		// direction.
		assertEquals("bcda", text(dao.getComments(ModuleType.bbs, 4700L)));
		assertEquals("cbda", text(dao.getCommentsByDesc(ModuleType.bbs, 4700L)));
		assertEquals("abcd", text(dao.getCommentAllByModuleId(ModuleType.bbs, 4700L)));
	}
}
