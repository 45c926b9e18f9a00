/*
 * Drives startup from context beans on every ContextRefreshedEvent. Initializers run sorted by
 * getSortOrder, and each AnnotationAware one gets one shared AnnotationFactory. StartupTask and
 * then SingleThread beans follow in context order, and the config home is published and used to
 * load login extensions. Any failure after the initializers becomes IllegalStateException.
 */
package com.rentedex.ctp.startup;

import com.rentedex.ctp.common.AbstractSystemInitializer;
import com.rentedex.ctp.common.SystemEnvironment;
import com.rentedex.ctp.login.LoginExtensionBeanLoader;
import com.rentedex.ctp.thread.single.SingleThread;
import com.rentedex.ctp.util.annotation.AnnotationAware;
import com.rentedex.ctp.util.annotation.AnnotationFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.io.Resource;

/**
 * 系统启动：Spring上下文就绪后，按排序号执行系统初始化器，再运行启动任务，
 * 然后启动守护线程，最后读取配置目录的登录扩展。
 */
public class SystemStartup implements ApplicationListener<ContextRefreshedEvent> {

	private static final Log logger = LogFactory.getLog(SystemStartup.class);

	private String configHome;

	/**
	 * The Resource is turned into a file path at injection time, so it must be a real directory;
	 * getFile throws otherwise.
	 */
	public void setConfigHome(Resource configHome) throws IOException {
		this.configHome = configHome.getFile().getPath();
	}

	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {
		ApplicationContext context = event.getApplicationContext();
		AnnotationFactory annotationFactory = new AnnotationFactory(context);
		List<AbstractSystemInitializer> initializers = new ArrayList<AbstractSystemInitializer>(
				context.getBeansOfType(AbstractSystemInitializer.class).values());
		// Ascending order. Equal values keep their bean map order, because List.sort is stable.
		initializers.sort(Comparator.comparingInt(AbstractSystemInitializer::getSortOrder));
		for (AbstractSystemInitializer initializer : initializers) {
			if (initializer instanceof AnnotationAware) {
				((AnnotationAware) initializer).setAnnotationFactory(annotationFactory);
			}
			initializer.initialize();
			logger.info("系统初始化：" + initializer.getClass().getName());
		}
		// Exceptions from initializers lie outside this try and propagate unchanged.
		try {
			for (StartupTask task : context.getBeansOfType(StartupTask.class).values()) {
				task.run();
				logger.info("启动任务：" + task.getClass().getName());
			}
			for (SingleThread thread : context.getBeansOfType(SingleThread.class).values()) {
				thread.start();
				logger.info("启动守护线程：" + thread.getDescription());
			}
			SystemEnvironment.setConfigHome(configHome);
			LoginExtensionBeanLoader.getInstance().init(configHome);
		} catch (Exception e) {
			throw new IllegalStateException("系统启动失败", e);
		}
	}
}
