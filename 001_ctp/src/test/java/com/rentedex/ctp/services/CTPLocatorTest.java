/*
 * Checks, under the Spring context from testContext.xml, how CTPLocator resolves beans and how
 * error details travel. A lookup must return the bean AppContext holds and cache it by canonical
 * class name. An OAInterfaceException's number and message must reach both a ServiceResponse and a
 * ServiceException unchanged. UserToken must give fresh ids, but one shared null token.
 */
package com.rentedex.ctp.services;

import static org.junit.Assert.*;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.organization.manager.OrgManager;
import com.rentedex.oainterface.common.OAInterfaceException;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.util.ReflectionTestUtils;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:testContext.xml")
public class CTPLocatorTest {

	@Test
	public void lookupAndResponses() throws Exception {
		CTPLocator locator = CTPLocator.getInstance();
		OrgManager org = locator.lookup(OrgManager.class);
		assertSame(AppContext.getBean("orgManager"), org);
		Map<?, ?> cache = (Map<?, ?>) ReflectionTestUtils.getField(locator, "classBeanMap");
		assertSame(org, cache.get(OrgManager.class.getCanonicalName()));
		// The second lookup must return the same object, now served from the cache that the first
		// lookup filled.
		assertSame(org, locator.lookup(OrgManager.class));
		try {
			locator.lookup(AuthorityService.class);
			fail();
		} catch (ServiceException e) {
			assertEquals(0, e.getErrorNumber());
			assertFalse(cache.containsKey(AuthorityService.class.getCanonicalName()));
		}

		OAInterfaceException cause = new OAInterfaceException(12, "无权限");
		ServiceResponse resp = ServiceResponseImpl.getInstance(cause);
		// A response built from an exception reports result -1 along with the cause's number and
		// message.
		assertEquals(-1, resp.getResult());
		assertEquals(12, resp.getErrorNumber());
		assertEquals("无权限", resp.getErrorMessage());
		ServiceException e = new ServiceException(cause);
		assertEquals(12, e.getErrorNumber());
		assertEquals("无权限", e.getMessage());
		assertSame(cause, e.getCause());

		// Two tokens built from the same value still get different ids, so the id does not come
		// from that value alone.
		assertNotEquals(new UserToken("a").getId(), new UserToken("a").getId());
		assertEquals("-1", UserToken.getNullToken().getId());
		assertSame(UserToken.getNullToken(), UserToken.getNullToken());
	}
}
